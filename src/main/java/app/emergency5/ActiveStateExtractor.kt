/*
 * Returns an emergency event's active flag, which must be non-null, for filtering events.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal object ActiveStateExtractor : (EmergencyEventData) -> Boolean {
    override fun invoke(p1: EmergencyEventData): Boolean {
        return p1.active!!
    }
}
