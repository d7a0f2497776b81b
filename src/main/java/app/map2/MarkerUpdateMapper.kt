package app.map2

import io.reactivex.functions.Function
import map.animation.UserUpdate

/**
 * Builds the marker of each user in a batch of buffered updates (icon for the user's current
 * flags, position, title).
 */
internal class MarkerUpdateMapper(
    private val owner: MapMarkerController,
) : Function<List<UserUpdate>, List<MapMarkerController.UserMarkerItem>> {
    override fun apply(updates: List<UserUpdate>): List<MapMarkerController.UserMarkerItem> =
        updates.map { owner.buildUserMarkerItem(it.user) }
}
