/*
 * Logs a failed zone fetch and returns an empty list, which ZonesOrFallback then replaces with the
 * server config zones.
 */
package belvevo

import app.analytics.AutoTagLogger
import com.norvivex.flex.utils.beans.ChannelZone

object FetchErrorFallback : (Throwable) -> List<ChannelZone> {
    override fun invoke(ex: Throwable): List<ChannelZone> {
        AutoTagLogger.error { "start: Failed to fetch BelveVo from the microservice: $ex" }
        return emptyList()
    }
}
