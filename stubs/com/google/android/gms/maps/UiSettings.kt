/**
 * Stand-in for the Google Maps UI switches: only the one the app sets.
 */
package com.google.android.gms.maps

class UiSettings internal constructor() {
    var isMapToolbarEnabled: Boolean = true
}
