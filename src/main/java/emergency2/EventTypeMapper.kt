/*
 * Maps any Boolean to the fixed event type supplied at construction, ignoring the input.
 */
package emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class EventTypeMapper(private val type: EmergencyEventType) : (Boolean) -> EmergencyEventType {
    override fun invoke(value: Boolean): EmergencyEventType {
        return type
    }
}
