package app.chat2

import app.analytics.Logger2
import android.content.Context
import app.context.NavAction
import io.reactivex.Single
import cr.v1_2
import io.reactivex.functions.BiConsumer
import app.model2.Channel2
import app.util.ObservableLogger
import java.io.File

/**
 * Each method casts first and second to its own types, so a mismatched pair throws
 * ClassCastException.
 */
class MultiEventHandler(private val first: Any?, private val second: Any?) :
    NavAction, BiConsumer<Any?, Throwable?>, io.sentry.util.b_2.a_2<Any?>, v1_2 {

    /**
     * Channels map to odd values, e.g. id 5 gives 11, keeping them apart from the even user
     * values.
     */
    override fun perform(context: Context) = (first as ChatFeature).markAllRead(
        (second as Channel2).id * 2 + 1
    )

    /**
     * The identity hash tells apart log lines from different Single instances under one tag.
     */
    override fun accept(t: Any?, u: Throwable?) =
        Logger2.verbose((first as ObservableLogger.LogTags).tag,
            (first.label + System.identityHashCode(second as Single<*>) + " doOnEvent:" + t).toString())

    override fun accept(t: Any?) {
        cr.o_2.d(first as cr.o_2, second as File, t as io.sentry.hints.k_2)
    }

    override fun f(scope: io.sentry.e_2) {
        // ActionDispatcher.a reads first as cr.l0_2 and second as the scope, so this order must
        // hold.
        scope.C(ActionDispatcher(second as cr.l0_2, scope, 3))
    }
}
