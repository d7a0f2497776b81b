/*
 * Passes every throwable to SilentCrashHandler; the controller uses it as the onError callback of
 * its timeout.
 */
package app.videostreams

import app.analytics.SilentCrashHandler

internal object ErrorReporter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
