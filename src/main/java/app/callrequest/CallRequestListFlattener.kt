package app.callrequest

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestList

object CallRequestListFlattener: (CallRequestList) -> cq.l_2<*> {
	override fun invoke(callRequestList: CallRequestList): cq.l_2<*> {
		// A null list becomes one placeholder with id -1 and priority 0, so downstream code always
		// gets at least one item.
		return if(callRequestList.callRequests==null) cq.l_2.just(
			CallRequestContent(
				-1, null, null, null, null, null, 0, null, null, null, null)
		)
		else cq.l_2.fromIterable(callRequestList.callRequests)
	}
}
