package app.callrequest

import app.model.CallRequest2
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import io.reactivex.Observable
import io.reactivex.functions.Function

class UpdateCallRequestFunction(private val repository: CallRequestRepository2, private val request: CallRequest2): Function<String, Observable<Boolean>> {
	/**
	 * The -1 sentinels are sent as null, leaving those fields unset. A null priority or type
	 * passes through as null. A null service throws, which the token chain passes on as an error.
	 */
	override fun apply(token: String): Observable<Boolean> {
		// The !! throws if the content ends up null, though here it is always set just above.
		return repository.service!!.setCallRequestPriority(
			token, request.id, CallRequest(
				CallRequestContent(
					if(request.id == -1) null else request.id,
					null, null, null,
					if(request.targetChannel == -1) null else request.targetChannel, null,
					if(request.priority == null || request.priority!= -1) request.priority else null,
					if(request.type == null || request.type!= -1) request.type else null,
					null, null, null), null, null
			).content!!
		).map(CallRequestSuccessMapper::invoke)
	}
}
