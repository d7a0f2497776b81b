/*
 * Reports an error through SilentCrashHandler only, with no further logging.
 */
package userprofile

import app.analytics.SilentCrashHandler

object ErrorIgnoreHandler : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        error as Throwable

        SilentCrashHandler(error)
    }
}
