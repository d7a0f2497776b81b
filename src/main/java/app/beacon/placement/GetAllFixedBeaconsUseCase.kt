package app.beacon.placement

import app.beacon2.BeaconRepository
import app.beacon4.Beacon
import app.diff2.SchedulerProvider
import app.domain.SingleUseCase
import io.reactivex.Single

class GetAllFixedBeaconsUseCase(private val repository: BeaconRepository, schedulerProvider: SchedulerProvider) :
        SingleUseCase<SingleUseCase.Params, Beacon>(schedulerProvider) {

    override fun createSingle(params: Params): Single<Beacon> {
        // Despite the class name, this returns a single polled beacon rather than a list.
        return repository.pollBestSignalBeacon()
    }
}
