/*
 * Runs one of two screen actions chosen by kind and also serves as a Sentry scope callback. Kind 0
 * passes the online users to a call with the flag false. Every other kind opens the contact view
 * for one user. run hands the scope's transaction handling to TransactionBindingHandler.
 */
package calrovel

import android.content.Context
import app.analytics.AutoTagLogger
import app.call.BrideVelFeature
import app.call.TransactionBindingHandler
import app.context.NavAction
import app.context.ServiceContext
import app.model2.UserEntry
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.ITransaction

/**
 * kind 0 expects ServiceContext and CalroVelFeature; any other kind expects BrideVelFeature
 * and UserEntry; run expects ActivityLifecycleIntegration and ITransaction.
 */
class UserTaskAction(
    private val source: Any,
    private val target: Any,
    private val kind: Int
) : NavAction, ScopeCallback {
    override fun perform(container: Context) {
        when (kind) {
            0 -> {
                val usersSource = source as ServiceContext
                val feature = target as CalroVelFeature
                AutoTagLogger.debug(CalroVelFeature.MakeCallLog)

                // A null user list becomes empty, so makeCall still runs.
                val users = usersSource
                    .users
                    ?.filter { it.isOnline }
                    ?: emptyList()

                // SnapshotUserListTask.perform does the same work with the flag true and a
                // different log tag.
                feature.makeCall(users, false)
            }

            else -> {
                val callFeature = source as BrideVelFeature
                // The nullable cast lets a null target through, so the !! below throws
                // NullPointerException; target must be non-null for these kinds.
                val user = target as UserEntry?
                val controller = callFeature.callController
                controller.showContact(user!!)
            }
        }
    }

    /**
     * withTransaction passes the scope's current transaction to a handler built from the
     * integration, the scope and the given transaction.
     */
    override fun run(hub: IScope) {
        val integration = source as ActivityLifecycleIntegration
        val transaction = target as ITransaction
        hub.withTransaction(TransactionBindingHandler(integration, hub, transaction))
    }
}
