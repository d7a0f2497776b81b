/*
 * Converts one listed content into a CallRequest2 through the repository's contentApi.submit, as
 * the per-item step of listing.
 */
package app.callrequest

import app.model.CallRequest2
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

class ContentSubmitter(private val repository: CallRequestRepository2): (CallRequestContent) -> CallRequest2 {
	override fun invoke(content: CallRequestContent): CallRequest2 {
		return repository.contentApi.submit(content)
	}
}
