/*
 * Passes any error it receives to SilentCrashHandler, as a (Throwable) -> Unit.
 */
package app.beacon.dialogs

import app.analytics.SilentCrashHandler

object ErrorLambda : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        SilentCrashHandler(cause)
    }
}
