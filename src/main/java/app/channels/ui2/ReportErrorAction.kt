/*
 * Passes each throwable it receives to a new SilentCrashHandler.
 */
package app.channels.ui2

import app.analytics.SilentCrashHandler

object ReportErrorAction : Function1<Throwable, Unit> {
    override fun invoke(exception: Throwable) {
        SilentCrashHandler(exception)
    }
}
