/*
 * Cleanup registered per controller: it deselects every named feature and pushes the collections
 * to their sources.
 */
package map.fragment

import app.map5.MapCleanup

class MapCleanupCallback(private val owner: BaseMapController) :
    MapCleanup {
    override fun cleanup() {
        // Must run before updateFeatures so that the pushed features already carry the cleared
        // flags.
        owner.setSelectedElement(null)
        owner.updateFeatures()
    }
}
