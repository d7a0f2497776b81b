/**
 * Stand-in for a Google Maps line on an in-memory GoogleMap.
 */
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class Polyline internal constructor(private val map: GoogleMap, options: PolylineOptions) {
    fun remove() {
        map.polylines.remove(this)
    }
}
