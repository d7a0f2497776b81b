/*
 * Passes a panic-call timer error to SilentCrashHandler instead of letting it propagate.
 */
package emergency3

import app.analytics.SilentCrashHandler

internal object PanicErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
