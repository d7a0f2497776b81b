/*
 * Filters emergency events so that the current user's own events are dropped. Every event is
 * logged first, and the current user is looked up again on each call.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

class EmergencyFilter(private val mgr: EmergencyManager2) : Function1<EmergencyEventData, Boolean> {
    override fun invoke(data: EmergencyEventData): Boolean {
        AutoTagLogger.debug(OtherUserEmergencyLog(mgr, data))
        val currentUserId = mgr.userDirectory.getCurrentUser().id
        val eventUserId = data.userId
        // Passes events without a user and events of other users
        return eventUserId == null || currentUserId != eventUserId
    }
}
