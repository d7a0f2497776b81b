/*
 * When invoked, passes the stored style to the floor plan view model.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.Style

class StyleReapplyAction(
    private val owner: MapboxMapFragment,
    private val style: Style,
) : () -> Unit {
    override fun invoke() {
        owner.floorPlanViewModel.onStyleLoaded(style)
    }
}
