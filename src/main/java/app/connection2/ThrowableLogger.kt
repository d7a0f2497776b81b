/*
 * Passes each throwable it receives to a new SilentCrashHandler.
 */
package app.connection2

import app.analytics.SilentCrashHandler

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
