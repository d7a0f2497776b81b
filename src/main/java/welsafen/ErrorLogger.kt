/*
 * Passes every throwable it receives to SilentCrashHandler and returns Unit.
 */
package welsafen

import app.analytics.SilentCrashHandler

object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        SilentCrashHandler(p1)
    }
}
