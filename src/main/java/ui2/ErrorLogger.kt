package ui2

import app.analytics.SilentCrashHandler

/**
 * Forwards a throwable to SilentCrashHandler; a null throwable throws NullPointerException
 * instead.
 */
object ErrorLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        SilentCrashHandler(throwable!!)
    }
}
