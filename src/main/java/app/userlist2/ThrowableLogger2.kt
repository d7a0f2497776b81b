package app.userlist2

import app.analytics.SilentCrashHandler

object ThrowableLogger2 :
    (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler.lastThrowable
        // Throws NullPointerException on a null throwable before anything is reported.
        SilentCrashHandler(
            p1!!,
        )
    }
}
