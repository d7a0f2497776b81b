package app.beacon7

import app.indoor.Resource
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import cq.l_2

/**
 * Each emission carries either measured beacons or an error, as a Resource.
 */
interface BeaconSource {
    /**
     * @return stream of measured beacons wrapped in a resource.
     */
    fun observeBeacons(): l_2<Resource<BeaconsMeasured>>
}
