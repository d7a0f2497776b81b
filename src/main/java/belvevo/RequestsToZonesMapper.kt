/*
 * Turns a ChannelZoneListService into its stream of zone lists, converting each DTO list with
 * ZoneDtoMapper; errors from observe() reach the caller.
 */
package belvevo

import bralevex.ChannelZoneListService
import com.norvivex.flex.utils.beans.ChannelZone
import io.reactivex.Observable

internal object RequestsToZonesMapper : (ChannelZoneListService) -> Observable<List<ChannelZone>> {
    override fun invoke(request: ChannelZoneListService): Observable<List<ChannelZone>> {
        return request
            .observe()
            .map(ZoneDtoMapper)
    }
}
