/*
 * Forwards any thrown error to SilentCrashHandler, passing the throwable unchanged.
 */
package app.dormeren

import app.analytics.SilentCrashHandler

object ErrorReportLambda : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }

}
