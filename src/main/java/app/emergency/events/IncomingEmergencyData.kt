/*
 * Holds one incoming emergency event as shown in the dialog, with its location, call type, session
 * and channel. Equality and hashing use only a chosen subset of the fields. Ordering is by channel
 * id alone.
 */
package app.emergency.events

import androidx.annotation.DrawableRes
import app.model2.Channel2
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

data class IncomingEmergencyData(
    val id: Long,
    val title: String,
    @DrawableRes val iconRes: Int,
    val location: EmergencyEventData.Gps?,
    val type: CallType,
    val sessionId: Int,
    val channel: Channel2?,
    val eventType: EmergencyEventType,
    val floor: Int?,
    /** The user who raised the event (EmergencyEventData.userId); not part of equality. */
    val userId: Int? = null,
) : Comparable<IncomingEmergencyData> {
    /**
     * A null channel counts as id -1, so an event without a channel sorts before any event on
     * channel 0 or above.
     */
    override fun compareTo(other: IncomingEmergencyData): Int =
        (channel?.id ?: -1) compareTo (other.channel?.id ?: -1)

    // id, eventType and floor do not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomingEmergencyData) return false
        if (title != other.title) return false
        if (iconRes != other.iconRes) return false
        if (location != other.location) return false
        if (type != other.type) return false
        if (sessionId != other.sessionId) return false
        if (channel != other.channel) return false
        return true
    }

    /**
     * Mixes the same fields that equals checks. The channel adds only its id, or 0 when the
     * channel is null.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + sessionId
        result = 31 * result + (channel?.id ?: 0)
        return result
    }
}
