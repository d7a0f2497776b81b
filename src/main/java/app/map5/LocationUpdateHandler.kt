package app.map5

import com.mapbox.mapboxsdk.maps.Style
import floorplan.FloorPlansHolder

/**
 * Forwards new floor plans to the audio router; nothing happens while the router is null.
 */
class LocationUpdateHandler(
    private val owner: MapboxMapFragment,
    private val style: Style,
) : (FloorPlansHolder) -> Unit {
    override fun invoke(floorPlans: FloorPlansHolder) {
        owner.audioRouter?.let { audioRouter ->
            val after = StyleReapplyAction(owner, style)
            // The style is reapplied only after the router has taken the floor plans.
            audioRouter.setFloorPlans(floorPlans, after)
        }
    }
}
