/*
 * Passes each throwable it receives to SilentCrashHandler, so it can serve as a (Throwable) ->
 * Unit error callback.
 */
package app.covert.ui

import app.analytics.SilentCrashHandler

object ObserveErrorReporter : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        SilentCrashHandler(ex)
    }
}
