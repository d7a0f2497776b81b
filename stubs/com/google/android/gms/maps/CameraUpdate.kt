/**
 * Stand-in for a Google Maps camera change, made by CameraUpdateFactory.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

class CameraUpdate internal constructor(private val change: (CameraPosition) -> CameraPosition) {
    internal fun applyTo(position: CameraPosition, maxZoom: Float): CameraPosition {
        val next = change(position)
        return if (next.zoom > maxZoom) CameraPosition(next.target, maxZoom, next.tilt, next.bearing) else next
    }
}
