package callrequest

import app.adapter.FlatMapFunction
import cq.l_2

class CallRequestFilterMapper(
    private val repository: CallRequestManager
) : (String) -> l_2<*> {

    /**
     * switchMap drops the previous inner stream whenever observeCallRequests emits a new list.
     */
    override fun invoke(p1: String) = repository.repository.observeCallRequests(p1)
        .switchMap(FlatMapFunction(CallRequestListMapper, 4))
}
