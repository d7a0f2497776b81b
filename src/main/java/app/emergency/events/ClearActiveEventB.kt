/*
 * Logs a long-tap debug entry and, only when the feature has a channel syncer, asks its emergency
 * interactor to end the emergency if allowed.
 */
package app.emergency.events

import app.analytics.AutoTagLogger
import app.emergency3.EmergencyFeature
import app.emergency7.EmergencyLongTapLog

internal object ClearActiveEventB : (EmergencyFeature) -> Unit {
    override fun invoke(emergency: EmergencyFeature) {
        emergency.channelSyncer?.let {
            AutoTagLogger.debug(EmergencyLongTapLog)
            it.emergencyInteractor.endEmergencyIfAllowed()
        }
    }
}
