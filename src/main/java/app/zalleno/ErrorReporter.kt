/*
 * Error callback with the same body: each throwable goes to SilentCrashHandler.
 */
package app.zalleno

import app.analytics.SilentCrashHandler

object ErrorReporter : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
