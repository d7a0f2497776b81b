/*
 * Reports each received Throwable by passing it to SilentCrashHandler.
 */
package app.videostreams

import app.analytics.SilentCrashHandler

internal object ReceiverErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
