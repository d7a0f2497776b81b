package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.presets.ui.SingleItemUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Factory for SingleItemUseCase
 *
 * Uses SchedulerProvider + named(EllaVelBase) CallControllerBase.
 */
class EllaVelFactory : Function2<Scope, ParametersHolder, SingleItemUseCase> {

    /**
     * Only the controller bound under the "EllaVelBase" name is used; an unnamed or differently
     * named CallControllerBase is ignored, and lookup fails if that name is not bound.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SingleItemUseCase {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        val qualifier = named("EllaVelBase")
        val callControllerBase = scope.get<CallControllerBase>(CallControllerBase::class, qualifier, null)
        return SingleItemUseCase(schedulerProvider, callControllerBase)
    }
}
