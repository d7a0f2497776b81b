/*
 * Hands an error from the user list subscription to a new SilentCrashHandler.
 */
package ellavel.presenter

import app.analytics.SilentCrashHandler

internal object UsersErrorReporter : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(t)
    }
}
