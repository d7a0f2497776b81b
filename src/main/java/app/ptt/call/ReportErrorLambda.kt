package app.ptt.call

import app.analytics.SilentCrashHandler

/**
 * Passes the error to SilentCrashHandler; a null throwable throws instead.
 */
object ReportErrorLambda: Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }

    /** This object, as callers name its single instance. */
    val instance: ReportErrorLambda get() = this
}
