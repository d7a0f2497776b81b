/*
 * Sets the countdown's complete flag from each item: true for 0, and false for any other value,
 * including null.
 */
package app.emergency5

import app.analytics.AutoTagLogger

internal class EmergencyFlagUpdater(private val owner: PttTimeoutController) : (Long?) -> Unit {
    override fun invoke(p1: Long?) {
        val complete = p1 == 0L
        AutoTagLogger.debug({"updateNotificationSubject complete <- $complete"})
        owner.complete = complete
    }

}
