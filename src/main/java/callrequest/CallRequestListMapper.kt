/*
 * Turns one list of call requests into an Observable that emits them in list order; an empty list
 * completes at once.
 */
package callrequest

import app.model.CallRequest2 as CallRequest
import io.reactivex.Observable

object CallRequestListMapper : (List<CallRequest>) -> Observable<CallRequest> {

    override fun invoke(requests: List<CallRequest>): Observable<CallRequest> = Observable.fromIterable(requests)
}
