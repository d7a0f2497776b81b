/*
 * Passes errors from the presenter's attach load to SilentCrashHandler.
 */
package app.callrequest2

import app.analytics.SilentCrashHandler

object SubscribeErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
