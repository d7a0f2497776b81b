/**
 * Stand-in for the Google Maps area settings: only the setters the app calls.
 */
package com.google.android.gms.maps.model

class PolygonOptions {
    internal val points = ArrayList<LatLng>()
    internal var fillColor = 0
    internal var strokeColor = 0xff000000.toInt()
    internal var clickable = false

    fun addAll(points: Iterable<LatLng>): PolygonOptions = apply { this.points.addAll(points) }
    fun fillColor(color: Int): PolygonOptions = apply { fillColor = color }
    fun strokeColor(color: Int): PolygonOptions = apply { strokeColor = color }
    fun clickable(clickable: Boolean): PolygonOptions = apply { this.clickable = clickable }
}
