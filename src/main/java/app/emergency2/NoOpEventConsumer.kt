/*
 * Takes an emergency event data item and does nothing with it.
 */
package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal class NoOpEventConsumer : (EmergencyEventData) -> Unit {
    override fun invoke(event: EmergencyEventData) {}
}
