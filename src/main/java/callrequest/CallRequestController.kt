/*
 * Declares the call-request operations: observing a stream of requests, toggling a request by
 * type, fetching existing ones and stopping.
 */
package callrequest

import app.model.CallRequest2
import io.reactivex.Observable
import io.reactivex.Single

interface CallRequestController {

    fun observeCallRequests(): Observable<CallRequest2>

    fun toggleCallRequest(type: Int, priority: Int, forceStart: Boolean, forceClose: Boolean): Single<CallRequest2>

    fun getExistingCallRequest(type: Int): Observable<CallRequest2>

    fun stop()

}
