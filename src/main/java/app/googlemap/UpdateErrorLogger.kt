/*
 * Function object that logs any throwable as a warning prefixed "update".
 */
package app.googlemap

import app.analytics.AutoTagLogger

internal object UpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn { "update: exception=$e" }
    }
}
