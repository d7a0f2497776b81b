/*
 * Builds the readable text for an emergency event. The text holds an optional user name line, then
 * the event type label with any description, then coordinates and floor on their own lines when
 * present. Each part goes into one string builder in that fixed order.
 */
package emergency3

import android.content.res.Resources
import app.di.AppComponentHolder
import app.emergency.events.EmergencyEventTypeUi
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.novatek.R

fun EmergencyEventData.buildEventText(resources: Resources, showUserName: Boolean): String {
    val data = this
    return buildString {
        if (showUserName) {
            // The holder's component must be set, since it is dereferenced with !!. The name line
            // is added only when userId is non-null, the user is found and the name is not blank,
            // and it is otherwise left out without error.
            data.userId?.toInt()?.let { userId -> AppComponentHolder.component!!.getComponent(UserManager::class.java).getUser(userId)?.name }
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        append(it)
                        append("\n")
                    }
        }
        append(EmergencyEventTypeUi.getLabel(resources, data.type))
        if (data.description.isNotBlank()) {
            append(": ${data.description}")
        }
        // Coordinates appear only when both latitude and longitude are nonzero, and they fill the
        // coords resource after the coordinate label text.
        if (data.gps.lat != 0.0 && data.gps.lon != 0.0) {
            append("\n")
            append(
                    resources.getString(R.string.lwp_settings_emergency_coords).format(
                            resources.getString(R.string.lwp_settings_emergency_coordinate_text),
                            data.gps.lat,
                            data.gps.lon
                    )
            )
        }
        // A null floor adds nothing, and otherwise its string form fills the floor resource's
        // placeholder on a new line.
        data.floor?.let {
            append("\n")
            append(resources.getString(R.string.lwp_settings_emergency_floor, it.toString()))
        }
    }
}
