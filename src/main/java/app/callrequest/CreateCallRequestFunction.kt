package app.callrequest

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest
import io.reactivex.functions.Function

class CreateCallRequestFunction(private val repository: CallRequestRepository2,
								private val request: CallRequest,
								private val type: Int,
								private val priority: Int,
								private val targetChannel: Int?
): Function<Any?, Any?> {
	override fun apply(n: Any?): Any? {
		// The log message is passed as a lambda, so the string is built only if the logger calls
		// it.
		AutoTagLogger.debug(CreateRequestLogMessage(type, priority, targetChannel))
		val service = repository.service
		// This yields null, not an empty stream, when the service failed to be created.
		return service?.createCallRequest(n as String, request)?.map(ListMapper(SubmitContentFunction(repository), 0))
	}
}
