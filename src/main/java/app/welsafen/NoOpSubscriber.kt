package app.welsafen

import cq.q_2
import cq.s

/**
 * Source that never signals its subscriber.
 */
internal object NoOpSubscriber : q_2 {
    /**
     * Drops the observer without any callback, so it never completes or errors.
     */
    override fun subscribe(observer: s) = Unit
}
