package app.beacon10

import android.content.Context
import app.context.NavAction
import app.model2.Channel2
import app.mute.MuteActionProvider
import io.sentry.HubAdapter
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.ScopeCallback
import io.sentry.SentryLevel

/**
 * owner and value are read differently per method. perform needs a MuteActionProvider and a
 * Channel2, and run needs the error-report gesture listener and a transaction.
 */
class ContextListener(
    @JvmField val owner: Any,
    @JvmField val value: Any,
) : NavAction, ScopeCallback {

    override fun perform(context: Context) {
        owner as MuteActionProvider
        // Nothing is unmuted when the controller is null.
        owner.controller?.unmuteChannel((value as Channel2).id)
    }

    /**
     * Binds the gesture's transaction to the scope unless one is bound there already.
     */
    override fun run(scope: IScope) {
        val transaction = value as ITransaction
        scope.withTransaction { scopeTransaction ->
            if (scopeTransaction == null) {
                scope.transaction = transaction
            } else {
                HubAdapter.getInstance().options.logger.log(
                    SentryLevel.DEBUG,
                    "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                    transaction.name
                )
            }
        }
    }
}
