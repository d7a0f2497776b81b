/*
 * Hands each throwable it receives to SilentCrashHandler and returns nothing.
 */
package app.audio2

import app.analytics.SilentCrashHandler

internal object FailureForwarder : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        SilentCrashHandler(err)
    }
}
