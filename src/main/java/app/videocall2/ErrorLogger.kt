/*
 * Function object that passes each throwable to a new SilentCrashHandler.
 */
package app.videocall2

import app.analytics.SilentCrashHandler

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
