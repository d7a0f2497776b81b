package app.userlist2

import app.analytics.SilentCrashHandler

object ThrowableLogger22 :
    (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // A null throwable throws NullPointerException before it is reported.
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(
            p1!!,
        )
    }
}
