/*
 * Function object that logs any throwable as a warning prefixed "setZones".
 */
package app.googlemap

import app.analytics.AutoTagLogger

internal object SetZonesErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn { "setZones: exception=$e" }
    }
}
