/*
 * Reports a failure by passing it to SilentCrashHandler and then logging a selected-status failure
 * message at debug level. A null throwable fails at the !! operator before either step runs.
 */
package app.userprofile2

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import kotlin.Unit
import kotlin.jvm.functions.Function1

object ErrorReportLogger : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        SilentCrashHandler(throwable!!)
        AutoTagLogger.debug(SelectedStatusFailureLog(throwable)::invoke)
    }
}
