/*
 * Behaves the same as ThrowableReporter: each throwable goes to SilentCrashHandler.
 */
package app.ptt4

import app.analytics.SilentCrashHandler

object ThrowableReporterAlt : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }

}
