package belvevo

import com.norvivex.flex.utils.beans.ChannelZone
import io.reactivex.Observable
import zones.ZoneRequest

/**
 * Follows the request's stream and maps each emitted DTO list to zones.
 */
internal object RequestsToZonesMapper : (ZoneRequest) -> Observable<List<ChannelZone>> {
    override fun invoke(request: ZoneRequest): Observable<List<ChannelZone>> {
        return request
            .observe()
            .map(ZoneDtoMapper)
    }
}
