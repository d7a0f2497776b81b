/*
 * Error consumer that hands each Throwable straight to SilentCrashHandler.
 */
package app.di

import app.analytics.SilentCrashHandler

internal object ThrowableReporter2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        SilentCrashHandler(it)
    }
}
