package app.callrequest

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest
import app.model.CallRequest2
import io.reactivex.Observable
import io.reactivex.functions.Function

class CreateCallRequestFunction(private val repository: CallRequestRepository2,
								private val request: CallRequest,
								private val type: Int,
								private val priority: Int,
								private val targetChannel: Int?
): Function<String, Observable<CallRequest2>> {
	override fun apply(token: String): Observable<CallRequest2> {
		// The log message is passed as a lambda, so the string is built only if the logger calls
		// it.
		AutoTagLogger.debug(CreateRequestLogMessage(type, priority, targetChannel))
		val service = repository.service
		// A service that failed to be created throws here, which the token chain passes on as an error.
		return service!!.createCallRequest(token, request).map(SubmitContentFunction(repository)::invoke)
	}
}
