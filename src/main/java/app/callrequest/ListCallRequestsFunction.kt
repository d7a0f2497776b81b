/*
 * Fetches the filtered call requests with a token and converts each to CallRequest2, emitting them
 * as one list.
 */
package app.callrequest

import app.model.CallRequest2
import io.reactivex.Observable
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import io.reactivex.functions.Function

class ListCallRequestsFunction(private val repository: CallRequestRepository2,
							   private val filter: String
): Function<String, Observable<List<CallRequest2>>> {
	override fun apply(token: String): Observable<List<CallRequest2>> {
		// toList waits for the upstream to complete and then emits a single list; an empty server
		// list gives an empty list.
		val requests = repository.service?.getCallRequests(token, filter)?.flatMap(CallRequestListFlattener::invoke)
			?.map { ContentSubmitter(repository)(it as CallRequestContent) }?.toList()?.toObservable()
		// A null service yields a one-item placeholder list instead of an error.
		return requests ?:
			Observable.just<List<CallRequest2>>(listOf<CallRequest2>(CallRequest2(-1, -1, 0, 0)))
	}
}
