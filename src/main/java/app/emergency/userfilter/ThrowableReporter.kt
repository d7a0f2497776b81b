/*
 * Adapts SilentCrashHandler to a (Throwable) -> Unit callback by constructing it with each error.
 */
package app.emergency.userfilter

import app.analytics.SilentCrashHandler

class ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        SilentCrashHandler(p1)
    }
}
