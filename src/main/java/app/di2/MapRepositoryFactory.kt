package app.di2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.messages.StatusMessageSource
import app.messages2.SendMessageUseCase
import ps.ParametersHolder
import ss.Scope

/**
 * Builds the send message use case from the scheduler provider, chat repository and status message
 * source, using unqualified lookups.
 */
internal object MapRepositoryFactory : (Scope, ParametersHolder) -> SendMessageUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SendMessageUseCase {
        return SendMessageUseCase(
            scope.b<SchedulerProvider>(null, null),
            scope.b<ChatDataRepository>(null, null),
            scope.b<StatusMessageSource>(null, null)
        )
    }
}
