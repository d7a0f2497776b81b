package app.map2

import io.reactivex.functions.Consumer

/**
 * Puts the built markers on the map of [owner]: each user's old marker goes, a user with a shown
 * position gets the new one (tagged with the user id for clicks).
 */
internal class MarkerSyncAction(
    private val owner: MapMarkerController,
) : Consumer<List<MapMarkerController.UserMarkerItem>> {
    override fun accept(items: List<MapMarkerController.UserMarkerItem>) {
        val map = owner.map ?: return
        items.forEach { item ->
            owner.markers.remove(item.title)?.remove()
            with(MapMarkerController.UserMarkerItem) {
                if (item.isVisibleOnMap()) {
                    map.addMarker(item.toMarkerOptions())?.also {
                        it.tag = item.tag
                        owner.markers[item.title] = it
                    }
                }
            }
        }
    }
}
