package app.shortcuts3

import app.analytics.SilentCrashHandler

class ErrorReportAction : (Throwable) -> Unit {
    override fun invoke(input: Throwable) {
        // The error is passed to SilentCrashHandler rather than rethrown.
        SilentCrashHandler(input)
    }
}
