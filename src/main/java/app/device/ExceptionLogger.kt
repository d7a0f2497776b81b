/*
 * Logs any Throwable as a warning, formatted after the text "init failed: ".
 */
package app.device

import app.analytics.AutoTagLogger

object ExceptionLogger : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        AutoTagLogger.warn { com.google.android.material.internal.ThrowableFormatter.format(ex, StringBuilder("init failed: ")) }
    }
}
