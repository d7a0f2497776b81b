/**
 * Stand-in for Google Maps (play-services-maps cannot be had): the callback getMapAsync calls
 * once the map is ready.
 */
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
