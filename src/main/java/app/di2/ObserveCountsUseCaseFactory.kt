/*
 * Builds ObserveCountsUseCase from the scheduler provider, the chat store, the call controller and
 * the chat data repository.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ObserveCountsUseCase
import call.control.CallController
import app.chat.store.ChatStoreImpl
import app.chat6.ChatDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ObserveCountsUseCaseFactory : Function2<Scope, ParametersHolder, ObserveCountsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveCountsUseCase {
        // ChatStoreImpl is requested by its concrete class, so the scope needs a definition
        // indexed under that class, not only under an interface it implements.
        return ObserveCountsUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(ChatStoreImpl::class, null, null), scope.get(CallController::class, null, null), scope.get(ChatDataRepository::class, null, null))
    }
}
