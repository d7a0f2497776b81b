/*
 * Combines an Rx consumer, a Sentry hint consumer and a navigation action, with first and second
 * cast to whatever the running branch needs.
 */
package app.chat2

import app.analytics.Logger2
import android.content.Context
import app.context.NavAction
import io.reactivex.Single
import io.reactivex.functions.Consumer
import app.ui.messages.MessageListItem
import app.util.ObservableLogger
import io.sentry.hints.Retryable
import io.sentry.util.HintUtils
import java.io.File

class EventDispatcher(private val first: Any?, private val second: Any?, private val kind: Int) :
    NavAction, Consumer<Any>, HintUtils.SentryConsumer<Any> {

    /**
     * Kind 1 builds its message from the tag's label, the identity hash of the Single in second
     * and the error, so lines from the same Single can be matched.
     */
    override fun accept(t: Any) {
        when (kind) {
            // kind 1 logs the error at debug level; any other kind deletes the file unless retried.
            1 -> Logger2.debug((first as ObservableLogger.LogTags<*>).tag,
                (first.label + System.identityHashCode(second as Single<*>) + " onError:" + (t as Throwable)).toString())
            else -> if (!(t as Retryable).isRetry) (second as File).delete()
        }
    }

    /**
     * Passes the list item's position from second to markAllRead on the ChatFeature in first; kind
     * is not consulted.
     */
    override fun perform(context: Context) = (first as ChatFeature).markAllRead(
        (second as MessageListItem).position
    )
}
