/**
 * Stand-in for the Google Maps projection between coordinates and view pixels, as a plain
 * equirectangular grid around the camera target (256 px per degree at zoom 0, doubling per zoom
 * level).
 */
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class Projection internal constructor(private val view: MapView, private val camera: CameraPosition) {

    private val pixelsPerDegree: Double get() = 256.0 * Math.pow(2.0, camera.zoom.toDouble()) / 360.0

    fun toScreenLocation(location: LatLng): Point {
        val x = view.width / 2.0 + (location.longitude - camera.target.longitude) * pixelsPerDegree
        val y = view.height / 2.0 - (location.latitude - camera.target.latitude) * pixelsPerDegree
        return Point(x.toInt(), y.toInt())
    }

    fun fromScreenLocation(point: Point): LatLng {
        val longitude = camera.target.longitude + (point.x - view.width / 2.0) / pixelsPerDegree
        val latitude = camera.target.latitude - (point.y - view.height / 2.0) / pixelsPerDegree
        return LatLng(latitude, longitude)
    }
}
