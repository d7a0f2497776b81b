package app.callflow

import app.analytics.SilentCrashHandler

/**
 * Reports an error of the active call's polling silently; it is not rethrown.
 */
object ErrorConsumer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
