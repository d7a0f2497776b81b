package callrequest

import app.model.CallRequest2 as CallRequest
import io.reactivex.Observable

object CallRequestListMapper : (List<CallRequest>) -> Observable<CallRequest> {

    /**
     * Emits each request as its own item, in list order; an empty list emits nothing.
     */
    override fun invoke(p1: List<CallRequest>): Observable<CallRequest> = Observable.fromIterable(p1)
}
