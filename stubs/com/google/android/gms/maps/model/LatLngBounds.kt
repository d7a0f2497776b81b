/**
 * Stand-in for a Google Maps coordinate box: only the members the app calls.
 */
package com.google.android.gms.maps.model

data class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {

    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude &&
            point.longitude in southwest.longitude..northeast.longitude

    fun including(point: LatLng): LatLngBounds = LatLngBounds(
        LatLng(minOf(southwest.latitude, point.latitude), minOf(southwest.longitude, point.longitude)),
        LatLng(maxOf(northeast.latitude, point.latitude), maxOf(northeast.longitude, point.longitude)),
    )

    class Builder {
        private var bounds: LatLngBounds? = null

        fun include(point: LatLng): Builder = apply {
            bounds = bounds?.including(point) ?: LatLngBounds(point, point)
        }

        fun build(): LatLngBounds = checkNotNull(bounds) { "no included points" }
    }
}
