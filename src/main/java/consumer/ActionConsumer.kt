/*
 * Runs one of three actions on the received object, chosen by kind: 1 hands a Throwable to
 * SilentCrashHandler, 2 stops an LwpManager, and any other value resets a Sentry Resettable hint.
 * Each cast is unchecked, so an object of the wrong type throws ClassCastException.
 */
package consumer

import app.analytics.SilentCrashHandler
import io.reactivex.functions.Consumer
import app.handlers2.LwpManager

class ActionConsumer(val kind: Int) : Consumer<Any>, io.sentry.util.HintUtils.SentryConsumer<Any> {
    override fun accept(data: Any) {
        when (kind) {
            1 -> {
                SilentCrashHandler(data as Throwable)
            }
            2 -> {
                (data as LwpManager).stop()
            }
            else -> {
                (data as io.sentry.hints.Resettable).reset()
            }
        }
    }

    /**
     * One shared instance per kind; HINT_CLOSER uses 0, which reaches the else branch.
     */
    companion object {
        @JvmField
        val HINT_CLOSER = ActionConsumer(0)
        @JvmField
        val ERROR_REPORTER = ActionConsumer(1)
        @JvmField
        val LWP_STOPPER = ActionConsumer(2)
    }
}
