/*
 * Hands every received throwable to SilentCrashHandler.
 */
package app.sensorcheck2

import app.analytics.SilentCrashHandler

object ErrorReporter : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
