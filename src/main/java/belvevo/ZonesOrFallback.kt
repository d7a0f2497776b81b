/*
 * Substitutes the server config zones when the fetched list is empty, whether from an empty
 * response or a failed fetch, and a null from getBelveVo gives an empty list. Non-empty lists pass
 * through unchanged as a single-item Observable.
 */
package belvevo

import app.analytics.AutoTagLogger
import com.norvivex.flex.utils.beans.ChannelZone
import io.reactivex.Observable

class ZonesOrFallback(
    private val presenter: BelveVoPresenter
) : (List<ChannelZone>) -> Observable<List<ChannelZone>> {
    override fun invoke(zones: List<ChannelZone>): Observable<List<ChannelZone>> {
        if (zones.isEmpty()) {
            val microserviceZones = presenter.serverConfigManager.getBelveVo() ?: emptyList()
            AutoTagLogger.debug { "start: BelveVo from the microservice is empty. Using fallback from the server" }
            return Observable.just(microserviceZones)
        }
        AutoTagLogger.debug { "start: Using BelveVo from the microservice" }
        return Observable.just(zones)
    }
}
