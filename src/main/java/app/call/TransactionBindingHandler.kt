package app.call

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import history.PendingCall
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.SentryLevel
import io.sentry.android.core.ActivityLifecycleIntegration

/**
 * Shared callback holder.
 *
 * As a scope callback it binds the given transaction to the scope, unless the scope
 * already holds one, in which case the call is only logged.
 * As a navigation action it calls back the user of a pending call.
 */
class TransactionBindingHandler(
    private val owner: Any?, private val target: Any?, private val payload: Any?
) : Scope.IWithTransaction, NavAction {

    /**
     * Arguments are positional: owner is the lifecycle integration, target the scope, payload the
     * transaction to bind. A wrong type throws ClassCastException.
     */
    override fun accept(transaction: ITransaction?) {
        val integration = owner as ActivityLifecycleIntegration
        val scope = target as IScope
        val pendingTransaction = payload as ITransaction

        // A null transaction means the scope is empty, so the pending one is bound. An existing
        // transaction is kept and never replaced.
        if (transaction == null) {
            scope.setTransaction(pendingTransaction)
        } else {
            scope.options.logger.log(
                    SentryLevel.DEBUG,
                    "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                    pendingTransaction.name)
        }
    }

    /**
     * In this role owner is the feature, target the history user and payload the PendingCall, as
     * built in getNavEntries.
     */
    override fun perform(context: Context) {
        val feature = owner as BrideVelFeature
        val historyUser = target as UserEntry
        feature.callController.sendCallRequestWithSuccessCallback(historyUser, (payload as PendingCall).onSuccessfulCallCallback)
    }
}
