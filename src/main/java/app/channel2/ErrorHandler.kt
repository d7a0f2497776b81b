/*
 * Passes every throwable it receives to SilentCrashHandler and does nothing else.
 */
package app.channel2

import app.analytics.SilentCrashHandler

internal object ErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        SilentCrashHandler(p1)
    }
}
