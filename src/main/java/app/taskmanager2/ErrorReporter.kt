/*
 * Reports a throwable by passing it to SilentCrashHandler when invoked as a one-argument function.
 */
package app.taskmanager2

import app.analytics.SilentCrashHandler

object ErrorReporter : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(throwable)
    }
}
