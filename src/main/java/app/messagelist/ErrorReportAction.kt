/*
 * Function object that forwards each throwable to SilentCrashHandler.handleThrowable rather than
 * logThrowable.
 */
package app.messagelist

import app.analytics.SilentCrashHandler

internal object ErrorReportAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler.handleThrowable(throwable)
    }
}
