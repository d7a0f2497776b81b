/*
 * Passes any thrown error to SilentCrashHandler, usable as an Rx error callback.
 */
package app.events

import app.analytics.SilentCrashHandler

internal object ThrowableLogger : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
