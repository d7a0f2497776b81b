/*
 * Maps any emergency event to the current user's current channel, without reading the event, and
 * returns it untyped as Any?.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal class EmergencyChannelSelector(private val owner: EmergencyManager2) : Function1<EmergencyEventData, Any?> {
    override fun invoke(eventData: EmergencyEventData): Any? = owner.userRepository.currentUser.currentChannel
}
