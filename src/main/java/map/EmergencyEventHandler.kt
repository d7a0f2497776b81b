package map

import android.location.Location
import android.os.Bundle
import app.model2.UserEntry
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Applies an SOS emergency event to a known user and pushes the refreshed marker to the map. It
 * looks the user up by id, sets the emergency flag (a null active counts as false) and a new
 * location from the event's GPS fix and date, with any floor stored as an Int under "floor" in the
 * location extras. It then rebuilds the MapUser, stores it in owner.users and updates the
 * controller. Other event types and null or unknown user ids are ignored.
 */
class EmergencyEventHandler(owner: AudioRouter) : (Any?) -> Unit {

    private val owner: AudioRouter = owner

    override fun invoke(data: Any?) {
        val event: EmergencyEventData = data as EmergencyEventData
        if (event.type == EmergencyEventType.SOS) {
            val user: UserEntry? = event.userId?.let {
                owner.userProvider.getUser(
                    it.toInt()
                )
            }
            if (user != null) {
                user.inEmergency = event.active ?: false
                user.location = Location("").apply {
                    latitude = event.gps.lat
                    longitude = event.gps.lon
                    time = event.date.time
                    event.floor?.let {
                        val floor: Int = it.toInt()
                        val floorExtras: Bundle = extras ?: Bundle()
                        floorExtras.putInt("floor", floor)
                        extras = floorExtras
                    }
                }
                val mapUser = owner.toMapUser(
                    user, false
                )
                owner.users[user.id] = mapUser
                owner.controller.updateUser(mapUser)
            }
        }
    }
}
