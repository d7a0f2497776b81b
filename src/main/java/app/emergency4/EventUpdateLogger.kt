/*
 * Logs each received event value at debug level and returns nothing.
 */
package app.emergency4

import app.analytics.AutoTagLogger

object EventUpdateLogger : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        AutoTagLogger.debug({ "event update " + value })
    }
}
