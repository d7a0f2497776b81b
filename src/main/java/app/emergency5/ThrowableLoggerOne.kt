/*
 * Hands any throwable to a new SilentCrashHandler without keeping the created object; one shared
 * instance serves all callers.
 */
package app.emergency5

import app.analytics.SilentCrashHandler

internal class ThrowableLoggerOne : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }

    companion object { val instance = ThrowableLoggerOne() }
}
