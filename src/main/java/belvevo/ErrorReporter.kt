/*
 * Error handler for the zone subscription; passes each Throwable to SilentCrashHandler.
 */
package belvevo

import app.analytics.SilentCrashHandler

object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
