/*
 * Passes each throwable it receives to SilentCrashHandler, for use wherever a (Throwable) -> Unit
 * is expected.
 */
package app.userlist2

import app.analytics.SilentCrashHandler

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
