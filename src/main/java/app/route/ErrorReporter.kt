/*
 * Passes each throwable it is invoked with to SilentCrashHandler, as a stream error callback.
 */
package app.route

import app.analytics.SilentCrashHandler

internal object ErrorReporter: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
