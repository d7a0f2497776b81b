/*
 * Combines the countdown and emergency flags into one flag that is true when either is true, and
 * logs both inputs at debug level.
 */
package app.emergency4

import app.analytics.AutoTagLogger

object CountdownOrEmergencyCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(countdownStarted: Boolean, emergencyStarted: Boolean): Boolean {
        AutoTagLogger.debug({
            StringBuilder()
                .append("event countdown=")
                .append(countdownStarted)
                .append(" emergency=")
                .append(emergencyStarted)
                .toString()
        })
        return countdownStarted || emergencyStarted
    }
}
