/*
 * Wraps the response content of a position with emergency and forced-event flags; EMPTY pairs a
 * no-argument content with both flags false.
 */
package app.indoor

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse

data class IndoorPositionContentCover(
    val indoorPosition: IndoorPositionResponse.Content,
    val isEmergency: Boolean,
    val isForceEvent: Boolean = false,
) {
    companion object {
        val EMPTY = IndoorPositionContentCover(IndoorPositionResponse.Content(), false)
    }
}
