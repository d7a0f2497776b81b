/**
 * Stand-in for a Google Maps area on an in-memory GoogleMap.
 */
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class Polygon internal constructor(private val map: GoogleMap, options: PolygonOptions) {
    val points: List<LatLng> = ArrayList(options.points)
    var tag: Any? = null

    fun remove() {
        map.polygons.remove(this)
    }
}
