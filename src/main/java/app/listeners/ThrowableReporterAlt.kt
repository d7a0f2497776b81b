package app.listeners

import app.analytics.SilentCrashHandler
import io.reactivex.functions.Consumer

// Hands the error to a new SilentCrashHandler.
internal object ThrowableReporterAlt : (Throwable?) -> Unit, Consumer<Throwable> {
    /**
     * A null error throws before any handler is created.
     */
    override fun invoke(error: Throwable?) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(error!!)
    }

    /** Lets subscribe take this as its error consumer. */
    override fun accept(error: Throwable) = invoke(error)
}
