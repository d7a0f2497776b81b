package app.callrequest

import app.model.CallRequest2
import io.reactivex.Observable

interface CallRequestRepository {

    fun getRequests(filter: String): Observable<List<CallRequest2>>

    fun requests(filter: String): Observable<List<CallRequest2>> = getRequests(filter)

    /**
     * A null target channel is accepted alongside the type and priority.
     */
    fun getRequest(type: Int, priority: Int, targetChannel: Int?): Observable<CallRequest2>

    fun isRequest(id: Int, serverId: Int, status: Int?): Observable<CallRequest2> = getRequest(id, serverId, status)

    fun isClosed(id: Int): Observable<Boolean>

    fun closeEntries(id: Int): Observable<Boolean> = isClosed(id)

    fun isAllowed(callRequest: CallRequest2): Observable<Boolean>

    fun allows(callRequest: CallRequest2): Observable<Boolean> = isAllowed(callRequest)
}
