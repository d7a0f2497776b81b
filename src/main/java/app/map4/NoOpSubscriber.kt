package app.map4

import cq.q_2
import cq.s

/**
 * Subscriber that accepts a subscription and does nothing with it.
 */
private object NoOpSubscriber : q_2 {
	override fun subscribe(it: s) {}
}
