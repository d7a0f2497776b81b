/*
 * Passes each throwable it receives into a SilentCrashHandler call.
 */
package app.userlist2

import app.analytics.SilentCrashHandler

object LogThrowable : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
