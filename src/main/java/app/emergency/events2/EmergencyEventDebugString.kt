package app.emergency.events2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

class EmergencyEventDebugString(private val event: EmergencyEventData) : () -> Any? {
    /**
     * Each date is printed both as a Date and as epoch millis. A null createdAt or updatedAt
     * prints as "null" in both places.
     */
    override fun invoke() = StringBuilder("event ")
        .append(event.id).append(" d=").append(event.date).append(':').append(event.date.time)
        .append(" c=").append(event.createdAt).append(':').append(event.createdAt?.time)
        .append(" u=").append(event.updatedAt).append(':').append(event.updatedAt?.time)
        .append(" t=").append(event.type)
        .append(" a=").append(event.active)
        .toString()
}
