/*
 * Sends each throwable to SilentCrashHandler, behaving the same as ErrorLogger.
 */
package app.userlist2

import app.analytics.SilentCrashHandler

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
