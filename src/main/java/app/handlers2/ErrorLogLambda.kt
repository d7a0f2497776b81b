/*
 * Passes any Throwable it receives to SilentCrashHandler; nothing is rethrown or logged here.
 */
package app.handlers2

import app.analytics.SilentCrashHandler
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ErrorLogLambda : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
