/*
 * Builds ObserveCounterUseCase from the scheduler provider and the chat data repository; the same
 * repository type also feeds the incoming-messages and counts use cases.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ObserveCounterUseCase
import app.chat6.ChatDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ObserveCounterUseCaseFactory : Function2<Scope, ParametersHolder, ObserveCounterUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveCounterUseCase {
        return ObserveCounterUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(ChatDataRepository::class, null, null))
    }
}
