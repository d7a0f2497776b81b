/*
 * Reports any error by constructing a SilentCrashHandler with it.
 */
package app.history

import app.analytics.SilentCrashHandler

object ErrorHandlerLambda : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
