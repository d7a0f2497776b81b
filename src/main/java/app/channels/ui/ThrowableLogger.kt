/*
 * Passes every Throwable it receives to SilentCrashHandler; used as the state stream's error
 * consumer.
 */
package app.channels.ui

import app.analytics.SilentCrashHandler

object ThrowableLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        SilentCrashHandler(p1)
    }
}
