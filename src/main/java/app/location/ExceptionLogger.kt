/*
 * Function object that passes every Throwable to SilentCrashHandler.
 */
package app.location

import app.analytics.SilentCrashHandler

object ExceptionLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
