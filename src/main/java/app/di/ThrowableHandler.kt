/*
 * Passes each Throwable it receives to SilentCrashHandler and returns nothing.
 */
package app.di

import app.analytics.SilentCrashHandler

internal object ThrowableHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        SilentCrashHandler(it)
    }
}
