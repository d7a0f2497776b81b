package app.chat5

import android.os.Looper
import app.analytics.Logger2
import app.chat2.ChatFeature
import app.context.FeatureMenuItem
import app.ui.messages.MessageListItem
import app.util.ObservableLogger
import welsafen.WelsaFenSubscriptionAction
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * One class serves several callback roles; target and extra are cast according to the interface
 * method called and, for accept, to kind.
 */
class ConsumerAdapter(val target: Any, val extra: Any, val kind: Int) : Consumer<Any?>, io.sentry.k_2.c_2 {
    override fun a(action: WelsaFenSubscriptionAction) {
        val detector = target as io.sentry.android.core.internal.gestures.d_2
        val span = extra as io.sentry.e_2
        // Identity comparison: only the exact action object held by the detector triggers the span
        // call.
        if (action === detector.e) {
            span.x()
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ChatListFragment
                val chat = extra as MessageListItem
                val chatFeature = t as ChatFeature
                // Takes the first navigation entry; an empty list throws
                // IndexOutOfBoundsException, and a non-ArrayList result throws ClassCastException.
                fragment.activityBridge?.setRecorder((chatFeature.getNavEntries(chat) as ArrayList<*>).get(0) as FeatureMenuItem)
            }
            else -> {
                val logTags = target as ObservableLogger.LogTags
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
