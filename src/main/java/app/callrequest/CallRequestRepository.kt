/*
 * Read-side contract for call requests, with every answer delivered as an RxJava Observable.
 */
package app.callrequest

import app.model.CallRequest2
import io.reactivex.Observable

interface CallRequestRepository {

    fun getRequests(filter: String): Observable<List<CallRequest2>>

    /**
     * This default alias forwards to getRequests, so implementations only need to supply
     * getRequests; allows forwards to isAllowed in the same way.
     */
    fun requests(filter: String): Observable<List<CallRequest2>> = getRequests(filter)

    /**
     * A null target channel is accepted alongside the type and priority.
     */
    fun getRequest(type: Int, priority: Int, targetChannel: Int?): Observable<CallRequest2>

    fun isClosed(id: Int): Observable<Boolean>

    fun isAllowed(callRequest: CallRequest2): Observable<Boolean>

    fun allows(callRequest: CallRequest2): Observable<Boolean> = isAllowed(callRequest)
}
