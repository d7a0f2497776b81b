/*
 * Returns a single FixedBeacon from the repository's best-signal poll and takes no parameters,
 * whatever the class name suggests.
 */
package app.beacon.placement

import app.beacon2.BeaconRepository
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.diff2.SchedulerProvider
import app.domain.SingleUseCase
import io.reactivex.Single

class GetAllFixedBeaconsUseCase(private val repository: BeaconRepository, schedulerProvider: SchedulerProvider) :
        SingleUseCase<FixedBeacon, SingleUseCase.NoParams>(schedulerProvider) {

    override fun createSingle(params: NoParams): Single<FixedBeacon> {
        return repository.pollBestSignalBeacon()
    }
}
