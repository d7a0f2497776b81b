/*
 * Koin definition that builds a DeleteByIdsUseCase from the scope's default SchedulerProvider and
 * ChatDataRepository bindings, without reading any caller parameters.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.DeleteByIdsUseCase
import app.chat6.ChatDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteByIdsUseCaseDefinition : Function2<Scope, ParametersHolder, DeleteByIdsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteByIdsUseCase =
        DeleteByIdsUseCase(
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
            repository = scope.get(ChatDataRepository::class, null, null),
        )
}
