/*
 * Error callback that passes each throwable to SilentCrashHandler and returns Unit.
 */
package app.chat2

import app.analytics.SilentCrashHandler

internal object ErrorReporter : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
