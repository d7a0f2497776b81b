/*
 * Logs SOS button stream errors under the caller's tag with the message "not defined".
 */
package button

import app.analytics.AutoTagLogger
import app.analytics.Logger2

internal object UndefinedErrorLogger : (Throwable) -> Unit {
    override fun invoke(throws: Throwable) {
        Logger2.error(
            AutoTagLogger.callerTag(),
            "not defined",
            throws
        )
    }
}
