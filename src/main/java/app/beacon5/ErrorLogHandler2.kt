/*
 * Hands each throwable it receives directly to SilentCrashHandler, with no other handling.
 */
package app.beacon5

import app.analytics.SilentCrashHandler

object ErrorLogHandler2 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { SilentCrashHandler(error) }
}
