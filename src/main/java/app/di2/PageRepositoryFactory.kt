package app.di2

import app.chat6.ChatDataRepository
import app.messages2.SendTextMessageUseCase
import app.diff2.SchedulerProvider
import ps.ParametersHolder
import ss.Scope

/**
 * Builds the text message use case from the scheduler provider and chat repository in the scope;
 * call parameters are ignored.
 */
internal object PageRepositoryFactory : (Scope, ParametersHolder) -> SendTextMessageUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SendTextMessageUseCase {
        return SendTextMessageUseCase(
            scope.b(SchedulerProvider::class, null, null),
            scope.b(ChatDataRepository::class, null, null)
        )
    }
}
