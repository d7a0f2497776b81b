/*
 * Builds the zone-update log line lazily from the zone's string form.
 */
package app.map.zones

import app.map.Zone

class ZoneUpdateLogMessage(val zone: Zone): () -> String {
    override fun invoke(): String {
        return "update: $zone"
    }
}
