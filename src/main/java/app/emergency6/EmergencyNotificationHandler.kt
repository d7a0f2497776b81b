/*
 * Declares the contract for emergency notifications. Initialize prepares it and isStarted reports
 * readiness. The show methods post per-user or event-type notifications, the cancel methods remove
 * them selectively, and clear removes everything.
 */
package app.emergency6

import android.content.Context
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

interface EmergencyNotificationHandler {

    fun isStarted(): Boolean

    fun initialize(context: Context)

    fun showEmergencyNotification(
        context: Context,
        eventData: EmergencyEventData,
        isEmergencyJournal: Boolean
    )

    fun showEmergencyEvent(eventType: EmergencyEventType)

    fun cancelEmergenciesExcept(activeEmergencyUserIds: List<Int>)

    fun cancelAllDeferredEmergencies()

    fun cancelEmergencyEvent(eventType: EmergencyEventType)

    fun clear()
}
