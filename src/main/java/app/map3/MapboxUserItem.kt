/*
 * Holds one map user together with a UserIconRegistry instance.
 */
package app.map3

import map.MapUser

internal data class MapboxUserItem(
        val user: MapUser,
        val iconSelector: UserIconRegistry
)
