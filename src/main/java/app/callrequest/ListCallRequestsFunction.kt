package app.callrequest

import app.model.CallRequest2
import gq.o_2

class ListCallRequestsFunction(private val repository: CallRequestRepository2,
							   private val filter: String
): o_2<Any?, Any?> {
	/**
	 * It falls back to a single placeholder CallRequest2(-1, -1, 0, 0), not an empty list, when
	 * there is no service.
	 */
	override fun apply(n: Any?): Any {
		val my = repository.service?.getCallRequests(n as String, filter)?.flatMap(CallbackAdapter(CallRequestListFlattener,
			0
		))?.map(ResponseTransformer(ContentSubmitter(repository), 0))?.toList()?.t()
		return my ?:
			cq.l_2.just<List<CallRequest2>>(listOf<CallRequest2>(CallRequest2(-1, -1, 0, 0)))
	}
}
