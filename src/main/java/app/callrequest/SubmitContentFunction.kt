/*
 * Converts a created call request's content into a CallRequest2 via contentApi.submit; a null
 * content throws.
 */
package app.callrequest

import app.model.CallRequest2
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest

class SubmitContentFunction(private val repository: CallRequestRepository2): (CallRequest) -> CallRequest2 {
	override fun invoke(callRequest: CallRequest): CallRequest2 {
		return repository.contentApi.submit(callRequest.content!!)
	}
}
