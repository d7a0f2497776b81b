/*
 * Passes each thrown error to a new SilentCrashHandler built from it.
 */
package app.di

import app.analytics.SilentCrashHandler

internal object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
