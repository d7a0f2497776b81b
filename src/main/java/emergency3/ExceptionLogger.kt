/*
 * Logs a throwable's toString as a warning, then prints its stack trace.
 */
package emergency3

import app.analytics.AutoTagLogger

object ExceptionLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AutoTagLogger.warn { throwable.toString() }
        throwable.printStackTrace()
    }
}
