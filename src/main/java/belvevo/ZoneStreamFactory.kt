/*
 * Builds the zone stream started on each synchronisation. It follows the current connection,
 * switches to its service's zone updates, and turns any error into an empty list.
 */
package belvevo

import com.norvivex.flex.utils.beans.ChannelZone
import io.reactivex.Observable

class ZoneStreamFactory(
    private val presenter: BelveVoPresenter
) : (Boolean) -> Observable<List<ChannelZone>> {
    override fun invoke(isSynchronised: Boolean): Observable<List<ChannelZone>> {
        return presenter
            .zoneSource
            .currentConnection()
            .map(ResultPayloadSelector)
            .switchMap(RequestsToZonesMapper::invoke)
            .onErrorReturn(FetchErrorFallback::invoke)
    }
}
