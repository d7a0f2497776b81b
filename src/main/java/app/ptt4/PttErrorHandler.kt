package app.ptt4

import app.analytics.SilentCrashHandler

/**
 * Reports an error of the delayed PTT clean-up without crashing.
 */
class PttErrorHandler : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        if (error is Throwable) SilentCrashHandler(error)
        return Unit
    }

    companion object {
        @JvmField
        val instance = PttErrorHandler()
    }
}
