/*
 * Forwards each Throwable it is invoked with to SilentCrashHandler.
 */
package app.beacon9

import app.analytics.SilentCrashHandler

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        SilentCrashHandler(t)
    }
}
