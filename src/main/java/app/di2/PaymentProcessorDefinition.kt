package app.di2

import app.diff2.SchedulerProvider
import app.messages2.TransferStatusObservable
import chat.TransferStatusSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Combines the scheduler provider with the transfer status source; both come from the current
 * scope.
 */
internal class PaymentProcessorDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return TransferStatusObservable(
            scope.get<SchedulerProvider>(SchedulerProvider::class),
            scope.get<TransferStatusSource>(TransferStatusSource::class)
        )
    }

    companion object {
        internal val instance = PaymentProcessorDefinition()
    }
}
