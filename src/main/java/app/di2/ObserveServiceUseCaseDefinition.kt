/*
 * Koin definition that builds an ObserveServiceUseCase, supplying the scope's UserManager binding
 * as its service and the SchedulerProvider binding as its schedulerProvider.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ObserveServiceUseCase
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObserveServiceUseCaseDefinition : Function2<Scope, ParametersHolder, ObserveServiceUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveServiceUseCase =
        ObserveServiceUseCase(
            service = scope.get(UserManager::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
}
