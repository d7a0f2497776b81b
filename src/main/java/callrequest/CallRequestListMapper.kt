package callrequest

import cq.l_2
import model.CallRequest

object CallRequestListMapper : (List<CallRequest>) -> l_2<CallRequest> {

    /**
     * Emits each request as its own item, in list order; an empty list emits nothing.
     */
    override fun invoke(p1: List<CallRequest>): l_2<CallRequest> = l_2.fromIterable(p1)
}
