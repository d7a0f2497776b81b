package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ListenNewIncomingMessagesUseCase
import call.control.CallController
import app.chat6.ChatDataRepository
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Combines schedulers, chat data, call state and connection; all four must be registered
 * unqualified.
 */
object ListenNewIncomingMessagesUseCaseFactory : Function2<Scope, ParametersHolder, ListenNewIncomingMessagesUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ListenNewIncomingMessagesUseCase {
        // Passed parameters are ignored, so callers cannot supply custom dependencies.
        return ListenNewIncomingMessagesUseCase(p1.get(SchedulerProvider::class, null, null), p1.get(ChatDataRepository::class, null, null), p1.get(CallController::class, null, null), p1.get(ConnectionApi::class, null, null))
    }
}
