package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.presets.ui.PresetListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Factory for PresetListUseCase
 *
 * Uses SchedulerProvider + named(CalroVelBase) CallControllerBase.
 */
class CalroVelFactory2 : Function2<Scope, ParametersHolder, PresetListUseCase> {

    /**
     * Only the controller bound under the "CalroVelBase" name is used; lookup fails if that name is
     * not bound in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresetListUseCase {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        val qualifier = named("CalroVelBase")
        val callControllerBase = scope.get<CallControllerBase>(CallControllerBase::class, qualifier, null)
        return PresetListUseCase(schedulerProvider, callControllerBase)
    }
}
