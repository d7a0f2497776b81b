/*
 * Passes each error it receives to SilentCrashHandler and returns nothing.
 */
package app.channels.ui2

import app.analytics.SilentCrashHandler

class ThrowableHandler : (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
