/*
 * Error callback that hands each throwable it receives to a newly constructed SilentCrashHandler;
 * one shared instance serves callers.
 */
package app.di

import app.analytics.SilentCrashHandler

class LogThrowableA : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(t)
    }

    companion object {
        val instance: LogThrowableA = LogThrowableA()
    }
}
