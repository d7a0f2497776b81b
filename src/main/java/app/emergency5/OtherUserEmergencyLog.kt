/*
 * Builds a log line that tells whether an emergency event belongs to another user, found by
 * comparing the event's userId with the current user's id.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal class OtherUserEmergencyLog(private val owner: EmergencyManager2, private val eventData: EmergencyEventData) : Function0<String> {
    override fun invoke(): String = StringBuilder("isOtherUsersEmergency ")
        .append(owner.userRepository.currentUser.userId != eventData.userId)
        .toString()
}
