/*
 * Error callback that hands each throwable to a new SilentCrashHandler.
 */
package app.emergency.userfilter

import app.analytics.SilentCrashHandler

object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.run(::SilentCrashHandler)
    }
}
