/*
 * Passes each stream error to SilentCrashHandler, as the badge subscription's error callback.
 */
package app.drawer2

import app.analytics.SilentCrashHandler

object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
