package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.presets.ui.SingleItemUseCase
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Despite its name, this builds a SingleItemUseCase, wired to the CallControllerBase bound under
 * the "DorreTixBase" qualifier.
 */
internal object DorreTixDefinition : Function2<Scope, ParametersHolder, SingleItemUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SingleItemUseCase =
        SingleItemUseCase(
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
            repository = scope.get(
                CallControllerBase::class,
                named("DorreTixBase"),
                null,
            ),
        )
}
