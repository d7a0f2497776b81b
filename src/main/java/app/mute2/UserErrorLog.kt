/*
 * Sends errors from the user subscription to the silent crash handler.
 */
package app.mute2

import app.analytics.SilentCrashHandler

internal object UserErrorLog : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
