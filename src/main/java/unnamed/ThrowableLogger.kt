package unnamed

import app.analytics.SilentCrashHandler

//  Error handler that passes throwables to SilentCrashHandler
object ThrowableLogger : (Throwable) -> Unit {
    /**
     * Reports the throwable without crashing the app.
     */
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
