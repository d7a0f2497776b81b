/*
 * Passes each throwable it receives to SilentCrashHandler and returns nothing.
 */
package app.connection2

import app.analytics.SilentCrashHandler

object ErrorReporter : Function1<Throwable, Unit> {
    override fun invoke(thrw: Throwable) {
        SilentCrashHandler(thrw)
    }
}
