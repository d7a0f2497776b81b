/*
 * Forwards each throwable it is given to SilentCrashHandler, nothing else.
 */
package app.call6

import app.analytics.SilentCrashHandler

class MuxerErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
