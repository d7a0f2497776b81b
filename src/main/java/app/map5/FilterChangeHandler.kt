package app.map5

import app.expression.Expression

class FilterChangeHandler(
    private val owner: LocationMarkerOverlay
) : (Expression) -> Unit {
    override fun invoke(newFilter: Expression) {
        // Applies the filter once the map is ready, then refreshes the markers.
        owner.mapView.getMapAsync(FilterApplier(newFilter))
        owner.refreshMap()
    }
}
