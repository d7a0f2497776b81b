/*
 * Gateway consumer that ignores its argument and does nothing.
 */
package app.connection

import app.gateway.Gateway

object NoOpConnectionConsumer : (Gateway) -> Unit {
    override fun invoke(p1: Gateway) {
        // no-op
    }
}
