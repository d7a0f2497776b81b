/*
 * Holds the grid overlay's state: construction registers a MapReadyCallback with the view,
 * GridStyleListener later assigns geometrySource, and both style listeners take their visibility
 * property from visibilityFilter.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource

class GridOverlay(
    view: MapView,
    val visible: Boolean
) {
    init {
        view.getMapAsync(MapReadyCallback(this))
    }

    companion object {
        /**
         * Text offsets for the vertical and horizontal label layers, given as x then y in ems.
         */
        val VERTICAL_OFFSET = arrayOf(-0.5f, 0.25f)
        val HORIZONTAL_OFFSET = arrayOf(0.5f, -0.25f)
    }

    /**
     * Both are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var map: MapboxMap
    lateinit var geometrySource: CustomGeometrySource

    /**
     * True gives the VISIBLE layout value and false gives NONE.
     */
    fun visibilityFilter(visible: Boolean): PropertyValue<String> = visibility(
        if (visible) Property.VISIBLE else Property.NONE
    )
}
