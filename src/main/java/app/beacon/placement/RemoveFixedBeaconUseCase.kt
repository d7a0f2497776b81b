/*
 * Removes one fixed beacon through the repository and completes or fails as the repository's
 * Completable does.
 */
package app.beacon.placement

import app.beacon2.BeaconRepository
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import io.reactivex.Completable

class RemoveFixedBeaconUseCase(private val repository: BeaconRepository,
                                    schedulerProvider: SchedulerProvider) :
        CompletableUseCase<RemoveFixedBeaconUseCase.Params>(schedulerProvider) {

    override fun createCompletable(params: Params): Completable {
        return repository.removeBeacon(params.id, params.level)
    }

    /**
     * Both the id and the level go to removeBeacon, so a beacon is identified by the pair.
     */
    data class Params(val id: String, val level: Int)

}
