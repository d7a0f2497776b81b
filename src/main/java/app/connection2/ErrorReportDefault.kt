/*
 * Forwards each throwable it is invoked with to SilentCrashHandler.
 */
package app.connection2

import app.analytics.SilentCrashHandler

internal object ErrorReportDefault : (Throwable) -> Unit {
    override fun invoke(ec: Throwable) {
        SilentCrashHandler(ec)
    }
}
