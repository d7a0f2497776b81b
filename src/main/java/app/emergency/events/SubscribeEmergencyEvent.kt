/*
 * Logs each PTT-timeout value and stores it in the model's _synchronised LiveData;
 * SubscribeEmergencyEvents subscribes it to pttTimeoutSubject.
 */
package app.emergency.events

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel

class SubscribeEmergencyEvent(private val model: EmergencyRedViewModel) : (Boolean) -> Unit {
    override fun invoke(pttShown: Boolean) {
        AutoTagLogger.debug { StringBuilder("init pttShown=").append(pttShown).toString() }
        model._synchronised.value = pttShown
    }
}
