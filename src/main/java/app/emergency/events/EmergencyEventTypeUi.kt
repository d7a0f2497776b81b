/*
 * Maps emergency event types to a drawable and a string resource for display. iconFor matches enum
 * constants by name, while labelResId matches by ordinal, so reordering the enum's constants
 * changes labels but not icons; getLabel turns labelResId's id into text.
 */
package app.emergency.events

import android.content.res.Resources
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.novatek.R

object EmergencyEventTypeUi {
    /**
     * Types with no branch here fall back to ic_sos.
     */
    fun iconFor(emergencyType: EmergencyEventType): Int {
        return when (emergencyType) {
            EmergencyEventType.MANDOWN -> R.drawable.ic_mandown
            EmergencyEventType.MOVEMENT -> R.drawable.ic_no_movement
            EmergencyEventType.PERIODIC_CHECK -> R.drawable.ic_periodic_check_failed
            EmergencyEventType.FALL -> R.drawable.ic_impact
            EmergencyEventType.BATTERY_WARNING -> R.drawable.ic_battery_low_warning
            EmergencyEventType.BATTERY_ALARM -> R.drawable.ic_battery_low_alarm
            EmergencyEventType.DISCONNECT -> R.drawable.ic_disconnect
            EmergencyEventType.CONNECT -> R.drawable.ic_connect
            EmergencyEventType.ZONE_STAY_TIME_ELAPSED -> R.drawable.ic_maximum_stay_time
            EmergencyEventType.ZONE_PASSING_IN -> R.drawable.ic_passing_in
            EmergencyEventType.ZONE_PASSING_OUT -> R.drawable.ic_pasing_out
            EmergencyEventType.ZONE_EMPTY -> R.drawable.ic_emptyzone
            EmergencyEventType.GT_TIME_OUT -> R.drawable.ic_welsafen_timeout
            EmergencyEventType.GT_CHECK_IN -> R.drawable.ic_welsafen_checkin_fail
            EmergencyEventType.GT_WRONG_POINT -> R.drawable.ic_welsafen_skip_point
            EmergencyEventType.YELLOW_ALARM -> R.drawable.ic_yellow_alarm
            else -> R.drawable.ic_sos
        }
    }

    /**
     * Ordinals not listed (0, 14 to 16, and above 17) give e_sos; for example ordinal 5 gives
     * e_impact and 17 gives e_yellow_alarm.
     */
    fun labelResId(emergencyType: EmergencyEventType): Int {
        // Selected by the position of the constant in the enum
        return when (emergencyType.ordinal) {
            17 -> R.string.e_yellow_alarm
            1 -> R.string.e_email
            2 -> R.string.e_mandown
            3 -> R.string.e_no_motion
            4 -> R.string.e_per_check
            5 -> R.string.e_impact
            6 -> R.string.e_battery_warning
            7 -> R.string.e_battery_alarm
            8 -> R.string.e_connection_lost
            9 -> R.string.e_connection_established
            10 -> R.string.e_max_stay
            11 -> R.string.e_passing_in
            12 -> R.string.e_passing_out
            13 -> R.string.e_empty_zone
            else -> R.string.e_sos
        }
    }

    /**
     * Needs Resources because labelResId returns only an id; the text follows the device's current
     * locale.
     */
    fun getLabel(resources: Resources, emergencyType: EmergencyEventType): String {
        return resources.getString(labelResId(emergencyType))
    }
}
