/*
 * Logs each Boolean it receives by wrapping it in a CalriRenLogMessage supplier passed to
 * AutoTagLogger.debug.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object CalriRenLogger : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        AutoTagLogger.debug(CalriRenLogMessage(value))
    }
}
