/*
 * Builds the zone-deletion log line lazily from the zone's string form.
 */
package app.map.zones

import app.map.Zone

class ZoneDeleteLogMessage(val zone: Zone): () -> String {
    override fun invoke(): String {
        return "delete: $zone"
    }
}
