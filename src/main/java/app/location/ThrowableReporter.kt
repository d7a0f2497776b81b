/*
 * Passes each received Throwable to SilentCrashHandler, exactly as ErrorReporter2 does.
 */
package app.location

import app.analytics.SilentCrashHandler

internal object ThrowableReporter : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
    
}
