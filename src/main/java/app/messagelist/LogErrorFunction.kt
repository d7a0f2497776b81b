/*
 * Reports an error by constructing a SilentCrashHandler with it.
 */
package app.messagelist

import app.analytics.SilentCrashHandler

object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)

            }
}
