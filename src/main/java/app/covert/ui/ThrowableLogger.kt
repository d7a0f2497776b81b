/*
 * Hands each throwable to SilentCrashHandler; a null argument throws NullPointerException first.
 */
package app.covert.ui

import app.analytics.SilentCrashHandler

object ThrowableLogger : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}
