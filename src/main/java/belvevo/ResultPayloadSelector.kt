package belvevo

import app.gateway.Gateway
import zones.ZoneRequest

object ResultPayloadSelector : (Gateway) -> ZoneRequest {
    /**
     * Picks the zone request out of the current gateway.
     */
    override fun invoke(gateway: Gateway): ZoneRequest {
        return gateway.coupons!!
    }
}
