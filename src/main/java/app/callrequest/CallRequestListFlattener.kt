/*
 * Turns a call request list into a stream of its entries. A null list yields one placeholder
 * content whose first field is -1, while an empty list emits nothing.
 */
package app.callrequest

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestList
import io.reactivex.Observable

object CallRequestListFlattener: (CallRequestList) -> Observable<*> {
	override fun invoke(callRequestList: CallRequestList): Observable<*> {
		return if(callRequestList.callRequests==null) Observable.just(
			CallRequestContent(
				-1, null, null, null, null, null, 0, null, null, null, null)
		)
		else Observable.fromIterable(callRequestList.callRequests)
	}
}
