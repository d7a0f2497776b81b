package app.map.features

/**
 * The stacking order of the app's own map layers, bottom to top, and where a layer goes in a style
 * that already holds some of them. The base style's layers stay below all of these.
 */
object LayerOrdering {

    /** Map features a controller draws; the map fragment keys its controllers by these. */
    enum class TourTypeValue {
        ZONE,
        WAYPOINT,
        GUARD_TOUR,
        USER;

        /** The unique name of one drawn element of this kind (also the name of its popup image). */
        fun toElementName(id: String): String = "${name.lowercase()}-$id"
    }

    private val layerIds = listOf(
        "zone-layer-id",
        "gt-line-layer-id",
        "waypoint-line-layer-id",
        "gt-point-layer-id",
        "waypoint-cluster-point-layer-id",
        "waypoint-cluster-layer-id",
        "waypoint-cluster-text-layer-id",
        "marker-layer-id",
        "marker-label-layer-id",
        "user-marker-layer-id",
        "user-marker-cluster-layer-id",
        "user-name-layer-id",
        "user-name-cluster-text-layer-id",
        "user-cluster-layer-id",
        "user-cluster-text-layer-id",
        "zone-popup-layer-id",
        "gt-popup-layer-id",
        "waypoint-popup-layer-id"
    )

    /**
     * The index in [presentIds] (the style's layer ids now, bottom to top) at which [layerId] goes:
     * below the first present layer that stacks above it, else on top.
     */
    fun position(layerId: String, presentIds: List<String>): Int {
        val rank = layerIds.indexOf(layerId)
        val above = presentIds.indexOfFirst { id ->
            val other = layerIds.indexOf(id)
            other >= 0 && other > rank
        }
        return if (above >= 0) above else presentIds.size
    }
}
