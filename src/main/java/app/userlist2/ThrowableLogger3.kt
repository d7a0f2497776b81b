package app.userlist2

import app.analytics.SilentCrashHandler

object ThrowableLogger3 :
    (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // Non-null throwables only; null throws NullPointerException.
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(
            p1!!,
        )
    }
}
