package callrequest

import app.adapter.FlatMapFunction
import io.reactivex.Observable

class CallRequestFilterMapper(
    private val repository: CallRequestManager
) : (String) -> Observable<*> {

    /**
     * switchMap drops the previous inner stream whenever observeCallRequests emits a new list.
     */
    override fun invoke(p1: String) = repository.repository.observeCallRequests(p1)
        .switchMap(FlatMapFunction(CallRequestListMapper, 4))
}
