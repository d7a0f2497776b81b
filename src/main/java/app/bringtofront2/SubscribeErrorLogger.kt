/*
 * Error handler for the mute state subscription; passes each Throwable to SilentCrashHandler.
 */
package app.bringtofront2

import app.analytics.SilentCrashHandler

internal object SubscribeErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
