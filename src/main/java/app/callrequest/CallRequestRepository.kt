package app.callrequest

import app.model.CallRequest2
import io.reactivex.Observable

interface CallRequestRepository {

    fun requests(filter: String): Observable<List<CallRequest2>>

    /**
     * A null status is accepted alongside the request and server IDs.
     */
    fun isRequest(id: Int, serverId: Int, status: Int?): Observable<CallRequest2>

    fun closeEntries(id: Int): Observable<Boolean>

    fun allows(callRequest: CallRequest2): Observable<Boolean>
}
