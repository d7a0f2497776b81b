/*
 * Schema loading error callback: logs a warning with the exception, then passes it to
 * SilentCrashHandler.
 */
package app.profile

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler

object SchemaErrorHandler : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        AutoTagLogger.warn {
            "init getSchema failed: $ex"
        }
        SilentCrashHandler(ex)
    }
}
