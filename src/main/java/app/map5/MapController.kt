package app.map5

import com.mapbox.mapboxsdk.maps.MapView
import floorplan.FloorPlansHolder

class MapController(val mapView: MapView) {
    /**
     * Null means no floor plans are loaded; FloorLayerReplacer then only removes the old floor
     * layers.
     */
    var floorData: FloorPlansHolder? = null;

    /** Takes [floorPlans] as the floor data and replaces the map's floor layers with them; [after] runs once they are. */
    fun setFloorPlans(floorPlans: FloorPlansHolder, after: () -> Unit) {
        floorData = floorPlans
        mapView.getMapAsync(MapboxReadyCallback(this, after))
    }
}
