/*
 * Reports each throwable by constructing a SilentCrashHandler with it.
 */
package app.history

import app.analytics.SilentCrashHandler

object ThrowableLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
