/*
 * Mutable map zone around one optional ZoneFeature, with a local id, a server id and timestamps,
 * of which ZoneMapper fills only id and feature.
 */
package app.map

import java.util.Date

class Zone(
    var id: Int = 0,
    var feature: ZoneFeature? = null,
) {
    var serverId: Int = 0

    var createdAt: Date? = null
    var updatedAt: Date? = null

    /**
     * Equality and hashCode use only id, so zones with different features are equal when their ids
     * match, and id must not change while a Zone sits in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is Zone) {
            return id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "Zone(id=$id, serverId=$serverId, createdAt=$createdAt, updatedAt=$updatedAt, feature=$feature)"
    }

}
