package app.map5

import com.mapbox.mapboxsdk.maps.Style
import floorplan.FloorPlansHolder

/**
 * Forwards new floor plans to the map controller; nothing happens while the controller is null.
 */
class LocationUpdateHandler(
    private val owner: MapboxMapFragment,
    private val style: Style,
) : (FloorPlansHolder) -> Unit {
    override fun invoke(floorPlans: FloorPlansHolder) {
        owner.mapController?.let { controller ->
            val after = StyleReapplyAction(owner, style)
            // The style is reapplied only after the controller has taken the floor plans.
            controller.setFloorPlans(floorPlans, after)
        }
    }
}
