package zones

import bralevex.ChannelZoneListService

/**
 * The zone list request of a gateway: its channel zone service ([app.gateway.Gateway.coupons]).
 */
typealias ZoneRequest = ChannelZoneListService
