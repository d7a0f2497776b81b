/*
 * Routes stream errors: positioning errors are logged as failed position lookups, and anything
 * else goes to SilentCrashHandler.
 */
package disposal

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.indoor.PositioningError

internal val ErrorHandler: (Throwable) -> Unit = { error: Throwable ->
    if (error is PositioningError) {
        AutoTagLogger.error(GetOwnPositionsFailedLog(error))
    } else {
        SilentCrashHandler(error)
    }
}
