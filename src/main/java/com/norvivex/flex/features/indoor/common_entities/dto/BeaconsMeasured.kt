/*
 * The input map's entries are copied into a ConcurrentHashMap, so the map passed in is never kept
 * itself.
 */
package com.norvivex.flex.features.indoor.common_entities.dto

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import java.util.concurrent.ConcurrentHashMap

class BeaconsMeasured(_beacons: Map<String, BeaconMeasureValue>) {

    companion object {
        /**
         * One shared instance that starts empty.
         */
        @JvmStatic
        val default = BeaconsMeasured(emptyMap())
    }

    val beacons = ConcurrentHashMap<String, BeaconMeasureValue>()

    init {
        beacons.putAll(_beacons)
    }
}
