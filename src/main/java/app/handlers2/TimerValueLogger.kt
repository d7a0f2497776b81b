/*
 * Logs each received timer value, null included, by handing a TimerLogMessage's invoke to
 * AutoTagLogger.debug as the message supplier.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object TimerValueLogger : Lambda<Unit>(1), Function1<Long?, Unit> {
    override fun invoke(value: Long?) {
        AutoTagLogger.debug(TimerLogMessage(value)::invoke)
    }
}
