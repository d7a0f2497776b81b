/*
 * Passes each received Throwable to SilentCrashHandler, the same body as ThrowableAlerter.
 */
package app.call.controls

import app.analytics.SilentCrashHandler

object ThrowableReporter : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
