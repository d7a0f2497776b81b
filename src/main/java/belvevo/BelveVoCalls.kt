package belvevo

import app.config.flags.ConfigStore
import bralevex.ChannelZoneListService
import com.norvivex.connectiongateway.retrofit.channel_zones.dto.ChannelZoneDto
import com.norvivex.flex.utils.beans.ChannelZone
import connection.ConnectionApi
import connection.ConnectionInfo
import io.reactivex.Observable

/*
 * The calls of the zone pipeline under the names BelveVoFeature and its steps use.
 */

/** The connection states, as BelveVoFeature follows them. */
fun ConnectionApi.observeStates(): Observable<ConnectionInfo> = connectionStateObservable

/** The zone list of the request's service. */
fun ChannelZoneListService.observe(): Observable<List<ChannelZoneDto>> = getBelveVo()

/** The zones of the server config (the fallback when the zone service sends none), or null. */
fun ConfigStore.getBelveVo(): List<ChannelZone>? =
    zones?.map { ChannelZone(it.id, it.name, it.channelIds) }
