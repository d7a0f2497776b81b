package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.presets.ui.SingleItemUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The call controller is looked up under the "CalroVelBase" qualifier; an unqualified binding will
 * not satisfy it.
 */
class CallHandlerFactory : Function2<Scope, ParametersHolder, SingleItemUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SingleItemUseCase =
        SingleItemUseCase(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(CallControllerBase::class, named("CalroVelBase"), null)
        )
}
