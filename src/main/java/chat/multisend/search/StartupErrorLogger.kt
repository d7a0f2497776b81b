/*
 * Reports stream errors by constructing a SilentCrashHandler with the throwable.
 */
package chat.multisend.search

import app.analytics.SilentCrashHandler

object StartupErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
