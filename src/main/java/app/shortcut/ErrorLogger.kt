/*
 * An error callback that passes each throwable it receives to the SilentCrashHandler constructor.
 */
package app.shortcut

import app.analytics.SilentCrashHandler

object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
