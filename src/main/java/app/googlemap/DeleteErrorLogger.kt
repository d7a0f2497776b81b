/*
 * Function object that logs any throwable as a warning prefixed "delete".
 */
package app.googlemap

import app.analytics.AutoTagLogger

internal object DeleteErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn { "delete: exception=$e" }
    }
}
