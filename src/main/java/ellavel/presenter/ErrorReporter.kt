/*
 * Hands an error from the presenter's subscriptions to a new SilentCrashHandler.
 */
package ellavel.presenter

import app.analytics.SilentCrashHandler

internal object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(t)
    }
}
