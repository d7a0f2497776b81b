package app.handlers2

import cq.q_2
import cq.s

// Source that never signals anything to its subscriber.
object EmptySubscriber : q_2 {
    /**
     * Neither subscribes the observer to anything nor calls it, so the observer waits
     * indefinitely.
     */
    override fun subscribe(observer: s) {
    }
}
