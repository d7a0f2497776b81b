/*
 * Picks the gateway's coupons service; a null value throws and errors the stream.
 */
package belvevo

import app.gateway.Gateway
import bralevex.ChannelZoneListService

object ResultPayloadSelector : (Gateway) -> ChannelZoneListService {
    override fun invoke(gateway: Gateway): ChannelZoneListService {
        return gateway.coupons!!
    }
}
