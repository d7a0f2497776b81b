/*
 * Reports through areVisible whether any rendered feature from the given layers lies in the screen
 * rectangle that covers the camera's visible bounds.
 */
package app.map5

import android.graphics.RectF
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class VisibleLayerQuery(
    private val layerIds: Array<String>,
    private val areVisible: (Boolean) -> Unit,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        // The rectangle spans the screen points of the bounds' south-west and north-east corners.
        val bounds = map.getLatLngBounds(map.cameraPosition).build()
        val projection = map.projection
        val leftTop = projection.toScreenLocation(bounds.southWest)
        val rightBottom = projection.toScreenLocation(bounds.northEast)
        areVisible(
            map.queryRenderedFeatures(
                RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y),
                *layerIds
            ).isNotEmpty()
        )
    }
}
