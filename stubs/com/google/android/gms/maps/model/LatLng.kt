/**
 * Stand-in for a Google Maps coordinate pair, in degrees.
 */
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
