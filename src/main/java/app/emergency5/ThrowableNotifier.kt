/*
 * Passes every throwable it receives to SilentCrashHandler, keeping no result.
 */
package app.emergency5

import app.analytics.SilentCrashHandler

internal object ThrowableNotifier : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
