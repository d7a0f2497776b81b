/*
 * Logs a failed connect as a warning whose message is built in the logger's lambda from a prefix
 * and the throwable.
 */
package app.dispatch2

import app.analytics.AutoTagLogger
import com.google.android.material.internal.ThrowableFormatter

class ReportErrorAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AutoTagLogger.warn {
            val builder = StringBuilder("connect failed CHECK_CONN: ")
            ThrowableFormatter.format(it, builder)
        }
    }
}
