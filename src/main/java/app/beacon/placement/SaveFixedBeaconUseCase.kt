package app.beacon.placement

import app.beacon2.BeaconRepository
import app.beacon4.Beacon
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import io.reactivex.Completable

class SaveFixedBeaconUseCase(private val repository: BeaconRepository, schedulerProvider: SchedulerProvider) :
        CompletableUseCase<Beacon>(schedulerProvider) {

    override fun createCompletable(params: Beacon): Completable {
        // Passes the beacon to the repository unchanged.
        return repository.saveBeacon(params)
    }
}
