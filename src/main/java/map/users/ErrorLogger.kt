/*
 * Hands each throwable it is invoked with to SilentCrashHandler.
 */
package map.users

import app.analytics.SilentCrashHandler

object ErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        SilentCrashHandler(error!!)
    }
}
