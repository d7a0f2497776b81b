/*
 * Computes the great-circle distance between two map points with the haversine formula, on a
 * sphere of Earth's mean radius in meters.
 */
package app.util

import com.mapbox.mapboxsdk.geometry.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class DistanceUtils {

    companion object HaversineCalculator {

        /**
         * Great-circle distance in meters between two points (haversine formula).
         */
        fun distanceMeters(start: LatLng, end: LatLng): Double {
            val latitude1 = Math.toRadians(start.latitude)
            val longitude1 = Math.toRadians(start.longitude)
            val latitude2 = Math.toRadians(end.latitude)
            val longitude2 = Math.toRadians(end.longitude)
            val latDeltaHalf = 0.5 * (latitude1 - latitude2)
            val lonDeltaHalf = 0.5 * (longitude1 - longitude2)
            // The halved deltas are squared, so argument order does not matter. For example, two
            // equator points one degree of longitude apart give about 7.6e-5 here and about
            // 111,195 m in total.
            val partialDistance = (sin(latDeltaHalf) * sin(latDeltaHalf)
                    + cos(latitude1) * cos(latitude2) * sin(lonDeltaHalf) * sin(lonDeltaHalf))
            return 2 * 6371009.0 * asin(sqrt(partialDistance))
        }
    }
}
