/*
 * Forwards any throwable to SilentCrashHandler, for use as an Rx error callback.
 */
package app.beacon9

import app.analytics.SilentCrashHandler

internal object ErrorLogConsumer : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
