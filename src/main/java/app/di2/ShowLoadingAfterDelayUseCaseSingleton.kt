/*
 * Builds ShowLoadingAfterDelayUseCase with just the scheduler provider from the scope; whether one
 * instance is shared depends on how the definition is registered, not on this code.
 */
package app.di2

import app.beacon.placement.ShowLoadingAfterDelayUseCase
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShowLoadingAfterDelayUseCaseSingleton : Function2<Scope, ParametersHolder, ShowLoadingAfterDelayUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowLoadingAfterDelayUseCase {
        return ShowLoadingAfterDelayUseCase(scope.get(SchedulerProvider::class, null, null))
    }
}
