/*
 * A function object that hands each Throwable to SilentCrashHandler.
 */
package app.bringtofront2

import app.analytics.SilentCrashHandler

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
