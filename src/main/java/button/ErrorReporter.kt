/*
 * Passes multi-button timer errors to SilentCrashHandler.
 */
package button

import app.analytics.SilentCrashHandler

internal object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
