package listening

import app.analytics.SilentCrashHandler

/**
 * Sends every error it is given to SilentCrashHandler as an Rx error callback.
 */
object LoggingErrorHandler : (Throwable) -> Unit {

    override fun invoke(any: Throwable) {
        SilentCrashHandler(any)
    }
}
