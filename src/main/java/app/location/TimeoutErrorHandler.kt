/*
 * Error callback that forwards each throwable it receives to SilentCrashHandler.
 */
package app.location

import app.analytics.SilentCrashHandler

class TimeoutErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
