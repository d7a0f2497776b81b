/*
 * Maps each gateway to the stream returned by observe() on its getLoyalty() result.
 */
package app.workgroups

import app.gateway.Gateway

object WorkgroupIdMapper : (Gateway) -> Any {
    override fun invoke(
        gateway: Gateway
    ): Any {
        return gateway.getLoyalty().observe()
    }
}
