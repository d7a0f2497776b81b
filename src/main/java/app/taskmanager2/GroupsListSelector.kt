package app.taskmanager2

import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupsResponse
import io.reactivex.Observable

/**
 * Selector that returns the task manager's groups list of the gateway.
 */
object GroupsListSelector : (Gateway) -> Observable<GroupsResponse> {
    override fun invoke(gw: Gateway) = gw.chat!!.getGroupsList()
}
