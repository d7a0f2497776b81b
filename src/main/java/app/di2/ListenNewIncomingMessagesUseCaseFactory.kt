/*
 * Constructs ListenNewIncomingMessagesUseCase from the scheduler provider, the chat data
 * repository, the call controller and the connection API, all resolved without a qualifier.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ListenNewIncomingMessagesUseCase
import call.control.CallController
import app.chat6.ChatDataRepository
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameters are not forwarded, so callers cannot vary any of the four dependencies for a
 * single instance.
 */
object ListenNewIncomingMessagesUseCaseFactory : Function2<Scope, ParametersHolder, ListenNewIncomingMessagesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListenNewIncomingMessagesUseCase {
        return ListenNewIncomingMessagesUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(ChatDataRepository::class, null, null), scope.get(CallController::class, null, null), scope.get(ConnectionApi::class, null, null))
    }
}
