/*
 * Fetches every fixed beacon from the repository as one list, passing along whether a refresh is
 * requested.
 */
package app.beacon.placement

import app.beacon2.BeaconRepository
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.diff2.SchedulerProvider
import app.domain.SingleUseCase
import io.reactivex.Single

class GetFixedBeaconsUseCase(private val repository: BeaconRepository,
                             schedulerProvider: SchedulerProvider) :
        SingleUseCase<List<FixedBeacon>, GetFixedBeaconsUseCase.GetFixedBeaconsParams>(schedulerProvider) {

    override fun createSingle(params: GetFixedBeaconsParams): Single<List<FixedBeacon>> {
        return repository.getAllBeacons(params.refresh)
    }

    /**
     * The refresh flag goes to getAllBeacons unchanged, and its effect is decided there.
     */
    class GetFixedBeaconsParams(val refresh: Boolean)
}
