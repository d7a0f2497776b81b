/*
 * Error callback that passes every throwable to SilentCrashHandler.
 */
package app.zalleno

import app.analytics.SilentCrashHandler

object ErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
