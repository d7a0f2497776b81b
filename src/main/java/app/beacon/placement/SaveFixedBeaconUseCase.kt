/*
 * Saves the given FixedBeacon through the repository, and the result completes or fails as the
 * repository's Completable does.
 */
package app.beacon.placement

import app.beacon2.BeaconRepository
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import io.reactivex.Completable

class SaveFixedBeaconUseCase(private val repository: BeaconRepository, schedulerProvider: SchedulerProvider) :
        CompletableUseCase<FixedBeacon>(schedulerProvider) {

    override fun createCompletable(params: FixedBeacon): Completable {
        return repository.saveBeacon(params)
    }
}
