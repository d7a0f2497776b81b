package logging

import app.analytics.AutoTagLogger
import app.analytics.Logger2

/**
 * The error log: `ErrorLog(throwable)` logs a stream's failure under the caller's tag;
 * `error` / `log` write a tagged line at error level (Logger2).
 */
object ErrorLog {
    operator fun invoke(error: Throwable): Int =
        Logger2.error(AutoTagLogger.callerTag(), error.message, error)

    @JvmStatic
    fun error(tag: String?, msg: String?): Int = Logger2.error(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?): Int = Logger2.error(tag, msg)
}
