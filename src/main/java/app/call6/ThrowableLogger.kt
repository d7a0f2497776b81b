/*
 * Throwable callback that passes each error to SilentCrashHandler and returns nothing.
 */
package app.call6

import app.analytics.SilentCrashHandler

class ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
