/**
 * Stand-in for the Google Maps camera change factory: only the changes the app makes.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = CameraUpdate { cameraPosition }

    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdate { CameraPosition(latLng, it.zoom, it.tilt, it.bearing) }

    @JvmStatic
    fun zoomTo(zoom: Float): CameraUpdate = CameraUpdate { CameraPosition(it.target, zoom, it.tilt, it.bearing) }

    @JvmStatic
    fun zoomIn(): CameraUpdate = CameraUpdate { CameraPosition(it.target, it.zoom + 1f, it.tilt, it.bearing) }

    @JvmStatic
    fun zoomOut(): CameraUpdate = CameraUpdate { CameraPosition(it.target, (it.zoom - 1f).coerceAtLeast(0f), it.tilt, it.bearing) }
}
