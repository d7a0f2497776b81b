/*
 * Builds a TransferStatusObservable from the SchedulerProvider and the concrete ChatStoreImpl,
 * both resolved from the scope.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.TransferStatusObservable
import app.chat.store.ChatStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PaymentProcessorDefinition : (Scope, ParametersHolder) -> TransferStatusObservable {
    override fun invoke(scope: Scope, params: ParametersHolder): TransferStatusObservable {
        // ChatStoreImpl is requested by its concrete class, so the graph needs a binding under
        // that class itself.
        return TransferStatusObservable(
            scope.get<SchedulerProvider>(SchedulerProvider::class),
            scope.get<ChatStoreImpl>(ChatStoreImpl::class)
        )
    }

    companion object {
        internal val instance = PaymentProcessorDefinition()
    }
}
