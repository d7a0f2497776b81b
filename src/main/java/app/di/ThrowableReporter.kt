/*
 * Reads SilentCrashHandler.lastThrowable without using it, then constructs a SilentCrashHandler
 * with the given throwable.
 */
package app.di

import app.analytics.SilentCrashHandler

class ThrowableReporter : Function1<Throwable, Unit> {
    override operator fun invoke(throwable: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(throwable)
    }
}
