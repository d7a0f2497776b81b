package app.beacon7

import app.indoor.Resource
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import io.reactivex.Observable

/**
 * Each emission carries either measured beacons or an error, as a Resource.
 */
interface BeaconSource {
    /**
     * @return stream of measured beacons wrapped in a resource.
     */
    fun observeBeacons(): Observable<Resource<BeaconsMeasured>>
}
