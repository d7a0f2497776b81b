package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler

/**
 * Passes the error to SilentCrashHandler instead of letting it crash the stream.
 */
object ErrorReportLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
