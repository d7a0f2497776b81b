/*
 * Error callback that passes every throwable it receives to SilentCrashHandler and returns
 * nothing.
 */
package app.ptt4

import app.analytics.SilentCrashHandler

object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }

}
