package app.callrequest

import app.dispatch2.LoneWorkerApi
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUsersRequest
import io.reactivex.Observable

/** The lone-worker user request ([LoneWorkerApi.getLoneWorkerUser]) as the token callback calls it. */
internal fun LoneWorkerApi.request(header: String, id: Int, serverId: Int): Observable<LwpUsersRequest> =
    getLoneWorkerUser(header, id, serverId)
