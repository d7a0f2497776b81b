/*
 * One class serves two callback roles, and the constructor arguments are read according to the
 * role. As Scope.IWithTransaction, it clears the scope's transaction only when the passed
 * transaction is the one held in target. As Consumer, kind 0 handles a chat tap by giving the
 * activity bridge the first navigation item from the ChatFeature, and any other kind logs an
 * Observable error. If the arguments don't match the role, the casts throw ClassCastException.
 */
package app.chat5

import android.os.Looper
import app.analytics.Logger2
import app.chat2.ChatFeature
import app.context.FeatureMenuItem
import app.ui.messages.MessageListItem
import app.util.ObservableLogger
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class ConsumerAdapter(val target: Any, val extra: Any, val kind: Int) : Consumer<Any?>, Scope.IWithTransaction {
    override fun accept(action: ITransaction?) {
        // target is the gesture listener's active transaction (a field private in the library).
        val active = target as ITransaction
        val scope = extra as IScope
        // Identity comparison: only the exact transaction held by the gesture listener clears the
        // scope's transaction.
        if (action === active) {
            scope.clearTransaction()
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ChatListFragment
                val chat = extra as MessageListItem
                val chatFeature = t as ChatFeature
                // Throws unless getNavEntries returns an ArrayList with at least one
                // FeatureMenuItem.
                fragment.activityBridge?.setRecorder((chatFeature.getNavEntries(chat) as ArrayList<*>).get(0) as FeatureMenuItem)
            }
            else -> {
                val logTags = target as ObservableLogger.LogTags<*>
                val observable = extra as Observable<*>
                val e = t as Throwable
                Logger2.debug(
                    logTags.tag,
                    "${logTags.label}${System.identityHashCode(observable)}${Looper.myLooper()} onError:$e"
                )
            }
        }
    }
}
