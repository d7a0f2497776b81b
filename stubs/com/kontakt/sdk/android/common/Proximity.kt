/**
 * Stand-in for the Kontakt.io SDK proximity zone of a scanned beacon: the zones and the
 * distance-to-zone mapping the app calls.
 */
package com.kontakt.sdk.android.common

enum class Proximity {
    IMMEDIATE,
    NEAR,
    FAR,
    UNKNOWN;

    companion object {
        /** Zone for a distance in metres; a negative distance is UNKNOWN. */
        @JvmStatic
        fun fromDistance(distance: Double): Proximity = when {
            distance < 0.0 -> UNKNOWN
            distance < 0.5 -> IMMEDIATE
            distance < 3.0 -> NEAR
            else -> FAR
        }
    }
}
