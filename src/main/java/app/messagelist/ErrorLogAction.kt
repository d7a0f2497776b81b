/*
 * Function object that passes each throwable to SilentCrashHandler.logThrowable.
 */
package app.messagelist

import app.analytics.SilentCrashHandler

internal object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler.logThrowable(throwable)
    }
}
