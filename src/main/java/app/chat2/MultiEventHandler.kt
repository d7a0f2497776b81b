/*
 * Shared-slot callback class without a kind, where each interface method casts first and second to
 * its own types. It marks a channel as read and logs Rx events tagged with the Single's identity
 * hash. It also deletes a file unless the Sentry hint is a retry and, as a scope callback, hands
 * the transaction in second to ActionDispatcher.
 */
package app.chat2

import app.analytics.Logger2
import android.content.Context
import app.context.NavAction
import io.reactivex.Single
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.ScopeCallback
import io.sentry.hints.Retryable
import io.sentry.util.HintUtils
import io.reactivex.functions.BiConsumer
import app.model2.Channel2
import app.util.ObservableLogger
import java.io.File

class MultiEventHandler(private val first: Any?, private val second: Any?) :
    NavAction, BiConsumer<Any?, Throwable?>, HintUtils.SentryConsumer<Any>, ScopeCallback {

    /**
     * Channel ids become odd values, so id 5 gives 11, which keeps them apart from the even user
     * values FileSaveTask passes.
     */
    override fun perform(context: Context) = (first as ChatFeature).markAllRead(
        (second as Channel2).id * 2 + 1
    )

    override fun accept(t: Any?, u: Throwable?) {
        // Logs every event at verbose level; t is the success value or null on error, and the
        // error u is not included.
        Logger2.verbose((first as ObservableLogger.LogTags<*>).tag,
            (first.label + System.identityHashCode(second as Single<*>) + " doOnEvent:" + t).toString())
    }

    override fun accept(t: Any) {
        if (!(t as Retryable).isRetry) (second as File).delete()
    }

    /**
     * Kind 3 is passed, but ActionDispatcher's transaction accept ignores kind; the scope's
     * transaction is cleared only if it is the instance held in second.
     */
    override fun run(scope: IScope) {
        // ActionDispatcher reads first as the transaction and second as the scope, so this order
        // must hold.
        scope.withTransaction(ActionDispatcher(second as ITransaction, scope, 3))
    }
}
