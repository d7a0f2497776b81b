/*
 * Maps an update response to its success flag, treating a missing flag as false.
 */
package app.callrequest

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse

object CallRequestSuccessMapper: (MeaninglessStatusResponse) -> Boolean {
	override fun invoke(response: MeaninglessStatusResponse): Boolean {
		return response.success ?: false
	}
}
