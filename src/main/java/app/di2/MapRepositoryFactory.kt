/*
 * Koin definition that builds a SendMessageUseCase from the scheduler provider, the chat data
 * repository and the status message source. Each comes from the reified get.
 */
package app.di2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.messages.StatusMessageSource
import app.messages2.SendMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MapRepositoryFactory : (Scope, ParametersHolder) -> SendMessageUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SendMessageUseCase {
        // With a null qualifier and null parameters, each lookup matches only the default, unnamed
        // definition of its type.
        return SendMessageUseCase(
            scope.get<SchedulerProvider>(null, null),
            scope.get<ChatDataRepository>(null, null),
            scope.get<StatusMessageSource>(null, null)
        )
    }
}
