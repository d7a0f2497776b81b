/*
 * Handles a failure in four steps: it notifies the host's failure callback, pushes state 7 to the
 * active-state subject, logs the error, then passes it to SilentCrashHandler.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SensorErrorHandler(val host: LwpManager) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // The callback runs before the subject emits, so its effects come before those of any
        // observer reacting to the new state.
        host.failureCallback.invoke()
        host.activeStateSubject.onNext(7)
        AutoTagLogger.debug(ActiveStateErrorLambda(error)::invoke)
        SilentCrashHandler(error)
    }
}
