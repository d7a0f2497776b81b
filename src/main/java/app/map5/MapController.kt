package app.map5

import com.mapbox.mapboxsdk.maps.MapView
import floorplan.FloorPlansHolder

class MapController(val mapView: MapView) {
    /**
     * Null means no floor plans are loaded; FloorLayerReplacer then only removes the old floor
     * layers.
     */
    var floorData: FloorPlansHolder? = null;
}
