/*
 * Passes every Throwable it receives to SilentCrashHandler, as ThrowableLogger does.
 */
package app.channels.ui

import app.analytics.SilentCrashHandler

object ThrowableLogger2 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        SilentCrashHandler(p1)
    }
}
