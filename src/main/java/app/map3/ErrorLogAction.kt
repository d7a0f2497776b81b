/*
 * Hands any error it receives to SilentCrashHandler by constructing one with it.
 */
package app.map3

import app.analytics.SilentCrashHandler

object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
