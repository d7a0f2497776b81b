/*
 * Formats a bind log line for a timer value that may be null, in which case it prints "null".
 */
package app.handlers2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class TimerLogMessage(val timer: Long?) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "bindView timer=${timer}"
    }
}
