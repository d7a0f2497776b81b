package app.callrequest

import app.model.CallRequest2
import io.reactivex.Observable
import io.reactivex.functions.Function

class ListCallRequestsFunction(private val repository: CallRequestRepository2,
							   private val filter: String
): Function<Any?, Any?> {
	/**
	 * It falls back to a single placeholder CallRequest2(-1, -1, 0, 0), not an empty list, when
	 * there is no service.
	 */
	override fun apply(n: Any?): Any {
		val my = repository.service?.getCallRequests(n as String, filter)?.flatMap(CallbackAdapter(CallRequestListFlattener,
			0
		))?.map(ResponseTransformer(ContentSubmitter(repository), 0))?.toList()?.toObservable()
		return my ?:
			Observable.just<List<CallRequest2>>(listOf<CallRequest2>(CallRequest2(-1, -1, 0, 0)))
	}
}
