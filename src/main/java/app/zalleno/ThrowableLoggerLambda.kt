package app.zalleno

import app.analytics.SilentCrashHandler

/**
 * Use singleton instance of [Function1] instead of lambda
 */
object ThrowableLoggerLambda : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        SilentCrashHandler(p1)
    }
}
