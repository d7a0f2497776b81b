/*
 * Reacts to an ErrorEvent by logging a fixed bind-error message, without reading the event's
 * contents.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import app.errors.ErrorEvent
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ResultLogLambda : Lambda<Unit>(1), Function1<ErrorEvent, Unit> {
    override fun invoke(value: ErrorEvent) {
        AutoTagLogger.debug(BindErrorLogMessage::invoke)
    }
}
