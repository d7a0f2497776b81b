/*
 * Koin definition function that builds a FetchRepositoryUseCase from the scope's SchedulerProvider
 * and ChatDataRepository.
 */
package app.di2

import app.messages2.FetchRepositoryUseCase
import app.diff2.SchedulerProvider
import app.chat6.ChatDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FactoryA0 : (Scope, ParametersHolder) -> FetchRepositoryUseCase
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : FetchRepositoryUseCase
    {
        // Both are unqualified lookups, resolved left to right before construction.
        return FetchRepositoryUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(ChatDataRepository::class, null, null))
    }
}
