/*
 * Error callback that passes each received throwable to SilentCrashHandler.
 */
package app.audio2

import app.analytics.SilentCrashHandler

class CrashReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
