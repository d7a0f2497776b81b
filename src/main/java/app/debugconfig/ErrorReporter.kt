/*
 * Hands each error it receives to a new SilentCrashHandler built from it.
 */
package app.debugconfig

import app.analytics.SilentCrashHandler

object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(
            throwable
        )
    }
}
