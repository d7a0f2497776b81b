/**
 * Stand-in for the Google Maps line settings: only the setters the app calls.
 */
package com.google.android.gms.maps.model

class PolylineOptions {
    internal val points = ArrayList<LatLng>()
    internal var color = 0xff000000.toInt()
    internal var width = 10f

    fun addAll(points: Iterable<LatLng>): PolylineOptions = apply { this.points.addAll(points) }
    fun color(color: Int): PolylineOptions = apply { this.color = color }
    fun width(width: Float): PolylineOptions = apply { this.width = width }
}
