package app.chat2

import app.analytics.Logger2
import android.content.Context
import app.context.NavAction
import io.reactivex.Single
import io.reactivex.functions.Consumer
import app.ui.messages.MessageListItem
import app.util.ObservableLogger
import java.io.File

class EventDispatcher(private val first: Any?, private val second: Any?, private val kind: Int) :
    NavAction, Consumer<Any?>, io.sentry.util.b_2.a_2<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            // kind 1 logs the error at debug level; any other kind goes to cr.o_2.d.
            1 -> Logger2.debug((first as ObservableLogger.LogTags).tag,
                (first.label + System.identityHashCode(second as Single<*>) + " onError:" + (t as Throwable)).toString())
            else -> cr.o_2.d(first as cr.o_2, second as File, t as io.sentry.hints.k_2)
        }
    }

    /**
     * The list position is passed as is, without the odd or even encoding used elsewhere.
     */
    override fun perform(context: Context) = (first as ChatFeature).markAllRead(
        (second as MessageListItem).position
    )
}
