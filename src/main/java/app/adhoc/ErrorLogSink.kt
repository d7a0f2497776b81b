/*
 * Forwards any throwable to SilentCrashHandler, making it usable as an error callback.
 */
package app.adhoc

import app.analytics.SilentCrashHandler

object ErrorLogSink : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
