/*
 * Handles a new filter expression by queuing FilterApplier for when the map is ready and
 * refreshing the map straight away.
 */
package app.map5

import com.mapbox.mapboxsdk.style.expressions.Expression

class FilterChangeHandler(
    private val owner: LocationMarkerOverlay
) : (Expression) -> Unit {
    override fun invoke(newFilter: Expression) {
        owner.mapView.getMapAsync(FilterApplier(newFilter))
        owner.refreshMap()
    }
}
