/*
 * Takes an error, reports it through SilentCrashHandler, then logs it as a profile update error;
 * input that is not a Throwable throws.
 */
package userprofile

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler

object ErrorHandler : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        error as Throwable

        SilentCrashHandler(error)
        AutoTagLogger.debug(UpdateErrorLog(error))
    }
}
