/*
 * Forwards any throwable it receives to SilentCrashHandler for logging.
 */
package app.evrafen

import app.analytics.SilentCrashHandler

internal object ErrorLogger: (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        SilentCrashHandler.logException(it)
    }
}
