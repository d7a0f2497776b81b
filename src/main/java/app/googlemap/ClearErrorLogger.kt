/*
 * Function object that logs any throwable as a warning prefixed "clear".
 */
package app.googlemap

import app.analytics.AutoTagLogger

internal object ClearErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AutoTagLogger.warn { "clear: exception=$throwable" }
    }
}
