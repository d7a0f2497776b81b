/**
 * Stand-in for a Google Maps marker on an in-memory GoogleMap: only the members the app calls.
 */
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position: LatLng = options.position ?: LatLng(0.0, 0.0)
    var tag: Any? = null

    fun showInfoWindow() = Unit

    fun remove() {
        map.markers.remove(this)
    }
}
