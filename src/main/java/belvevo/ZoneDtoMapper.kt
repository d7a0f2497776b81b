/*
 * Converts DTOs to ChannelZone one to one and in order, keeping id and name and reducing each
 * channel to its channelId.
 */
package belvevo

import com.norvivex.connectiongateway.retrofit.channel_zones.dto.ChannelZoneDto
import com.norvivex.flex.utils.beans.ChannelZone

object ZoneDtoMapper : (List<ChannelZoneDto>) -> List<ChannelZone> {
    override fun invoke(dtos: List<ChannelZoneDto>): List<ChannelZone> {
        return dtos.map { dto ->
            ChannelZone(dto.id, dto.name, dto.channels.map { it.channelId })
        }
    }
}
