/*
 * Passes each received Throwable to SilentCrashHandler and does nothing else.
 */
package app.preset

import app.analytics.SilentCrashHandler

internal object ThrowableLogAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
