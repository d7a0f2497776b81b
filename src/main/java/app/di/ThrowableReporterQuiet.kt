/*
 * Reads SilentCrashHandler.lastThrowable and discards it, then builds a SilentCrashHandler around
 * the throwable.
 */
package app.di

import app.analytics.SilentCrashHandler

class ThrowableReporterQuiet : Function1<Throwable, Unit> {
    override operator fun invoke(throwable: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(throwable)
    }
}
