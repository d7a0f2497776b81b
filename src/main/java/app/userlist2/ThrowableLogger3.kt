/*
 * Hands each throwable to a new SilentCrashHandler, and a null throwable throws instead.
 */
package app.userlist2

import app.analytics.SilentCrashHandler

object ThrowableLogger3 :
    (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(
            throwable!!,
        )
    }
}
