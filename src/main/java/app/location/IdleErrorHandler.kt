/*
 * Error callback for the idle repost timer that passes each throwable to SilentCrashHandler.
 */
package app.location

import app.analytics.SilentCrashHandler

class IdleErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
