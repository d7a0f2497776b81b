/*
 * Koin definition that builds a SendTextMessageUseCase from the scope's SchedulerProvider and
 * ChatDataRepository. It resolves the same two types as MapRepositoryFactory but leaves out the
 * status message source.
 */
package app.di2

import app.chat6.ChatDataRepository
import app.messages2.SendTextMessageUseCase
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PageRepositoryFactory : (Scope, ParametersHolder) -> SendTextMessageUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SendTextMessageUseCase {
        return SendTextMessageUseCase(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(ChatDataRepository::class, null, null)
        )
    }
}
