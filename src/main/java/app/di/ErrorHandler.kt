/*
 * Passes each Throwable it receives to a new SilentCrashHandler; ServiceStartTask uses it as the
 * error callback of its one-shot subscription.
 */
package app.di

import app.analytics.SilentCrashHandler

object ErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(error)
    }
}
