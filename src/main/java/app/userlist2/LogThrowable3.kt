/*
 * Passes each throwable it receives into a SilentCrashHandler call.
 */
package app.userlist2

import app.analytics.SilentCrashHandler

object LogThrowable3 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
