/*
 * Supplies channel zones as an Observable of ChannelZoneDto lists.
 */
package bralevex

import com.norvivex.connectiongateway.retrofit.channel_zones.dto.ChannelZoneDto
import io.reactivex.Observable

interface ChannelZoneListService {
    fun getBelveVo(): Observable<List<ChannelZoneDto>>
}
