/*
 * Error handler for the countdown subscription; passes each Throwable to SilentCrashHandler.
 */
package app.bringtofront2

import app.analytics.SilentCrashHandler

internal object ProgressErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
