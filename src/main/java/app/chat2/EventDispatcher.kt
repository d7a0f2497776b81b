package app.chat2

import app.analytics.Logger2
import android.content.Context
import app.context.NavAction
import io.reactivex.Single
import io.reactivex.functions.Consumer
import app.ui.messages.MessageListItem
import app.util.ObservableLogger

class EventDispatcher(private val first: Any?, private val second: Any?, private val kind: Int) :
    NavAction, Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            // kind 1 logs the error at debug level; any other kind was the Sentry branch merged into
            // this class in the obfuscated build (a cached envelope file deleted unless retried),
            // which the library keeps itself (the class no longer implements its consumer).
            1 -> Logger2.debug((first as ObservableLogger.LogTags).tag,
                (first.label + System.identityHashCode(second as Single<*>) + " onError:" + (t as Throwable)).toString())
            else -> throw UnsupportedOperationException("EventDispatcher kind $kind is not a Sentry hint consumer")
        }
    }

    /**
     * The list position is passed as is, without the odd or even encoding used elsewhere.
     */
    override fun perform(context: Context) = (first as ChatFeature).markAllRead(
        (second as MessageListItem).position
    )
}
