/*
 * Error handler passing the throwable to SilentCrashHandler; a null argument throws
 * NullPointerException.
 */
package connection

import app.analytics.SilentCrashHandler

object LogErrorAction : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}
