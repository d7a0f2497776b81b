/*
 * Error callback that hands the throwable to SilentCrashHandler and logs it at debug level through
 * UpdateErrorLog2.
 */
package userprofile

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler

object UpdateErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(error)
        AutoTagLogger.debug(UpdateErrorLog2(error))
    }
}
