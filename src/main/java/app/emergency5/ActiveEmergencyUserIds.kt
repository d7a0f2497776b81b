/*
 * Returns the user ids of active emergency events in input order; a null active flag counts as
 * inactive.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal object ActiveEmergencyUserIds : Function1<List<EmergencyEventData>, List<Int>> {
    /**
     * An active event with no userId yields -1 in its place.
     */
    override fun invoke(list: List<EmergencyEventData>): List<Int> = list.filter { eventData ->
        eventData.active == true
    }.map { eventData -> eventData.userId ?: -1 }
}
