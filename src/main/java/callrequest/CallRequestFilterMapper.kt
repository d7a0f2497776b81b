/*
 * For a filter string, takes the repository's stream of request lists and switchMaps each emitted
 * list into its requests one by one.
 */
package callrequest

import app.model.CallRequest2
import io.reactivex.Observable

class CallRequestFilterMapper(
    private val repository: CallRequestManager
) : (String) -> Observable<CallRequest2> {

    override fun invoke(filter: String) = repository.callRequestRepository.getRequests(filter)
        .switchMap(CallRequestListMapper::invoke)
}
