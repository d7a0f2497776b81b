/*
 * Builds the zone-creation log line lazily from the zone's string form.
 */
package app.map.zones

import app.map.Zone

class ZoneCreateLogMessage(val zone: Zone): () -> String {
    override fun invoke(): String {
        return "create: $zone"
    }
}
