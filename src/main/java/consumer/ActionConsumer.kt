package consumer

import app.analytics.SilentCrashHandler
import io.reactivex.functions.Consumer
import app.handlers2.LwpManager

/**
 * The kind fixed at construction decides how accept casts data; a value of the wrong type throws
 * ClassCastException.
 */
class ActionConsumer(val kind: Int) : Consumer<Any> {
    override fun accept(data: Any) {
        when (kind) {
            1 -> {
                SilentCrashHandler(data as Throwable)
            }
            2 -> {
                (data as LwpManager).stop()
            }
            else -> {
                // Kind 0 closed a Sentry hint in the obfuscated build (the library merged into this
                // class); the library keeps that one itself, so no caller here uses this kind.
                throw IllegalArgumentException("ActionConsumer kind $kind is not a consumer here")
            }
        }
    }

    companion object {
        @JvmField
        val HINT_CLOSER = ActionConsumer(0)
        @JvmField
        val ERROR_REPORTER = ActionConsumer(1)
        @JvmField
        val LWP_STOPPER = ActionConsumer(2)
    }
}
