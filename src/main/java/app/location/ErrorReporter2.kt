/*
 * Forwards each Throwable it is invoked with to SilentCrashHandler.
 */
package app.location

import app.analytics.SilentCrashHandler

object ErrorReporter2 : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
    
}
