/*
 * Passes each throwable it receives to SilentCrashHandler and returns nothing.
 */
package app.channels.ui2

import app.analytics.SilentCrashHandler

class ErrorLogger : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
