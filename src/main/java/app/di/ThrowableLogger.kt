/*
 * Forwards each Throwable it is given to SilentCrashHandler, nothing else.
 */
package app.di

import app.analytics.SilentCrashHandler

internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        SilentCrashHandler(it)
    }
}
