/*
 * Sends any Throwable it is given to SilentCrashHandler, in the shape of an RxJava error callback.
 */
package app.status2

import app.analytics.SilentCrashHandler

object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
