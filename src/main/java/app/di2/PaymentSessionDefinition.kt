/*
 * Builds a LoadExpiredPage from a SchedulerProvider, a CallController and a ChatDataRepository
 * resolved from the scope, passed in that positional order, with no caller parameters.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.LoadExpiredPage
import call.control.CallController
import app.chat6.ChatDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PaymentSessionDefinition : (Scope, ParametersHolder) -> LoadExpiredPage {
    override fun invoke(scope: Scope, params: ParametersHolder): LoadExpiredPage {
        return LoadExpiredPage(
            scope.get<SchedulerProvider>(SchedulerProvider::class),
            scope.get<CallController>(CallController::class),
            scope.get<ChatDataRepository>(ChatDataRepository::class)
        )
    }

    companion object {
        /**
         * Holds no state, so this single instance can be registered as the definition.
         */
        internal val instance = PaymentSessionDefinition()
    }
}
