/*
 * Error callback that hands each throwable to SilentCrashHandler.
 */
package app.location

import app.analytics.SilentCrashHandler

class ListenerErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
