package app.beacon.placement

import app.beacon2.BeaconRepository
import app.beacon4.Beacon
import app.diff2.SchedulerProvider
import app.domain.SingleUseCase
import io.reactivex.Single

class GetFixedBeaconsUseCase(private val repository: BeaconRepository,
                             schedulerProvider: SchedulerProvider) :
        SingleUseCase<GetFixedBeaconsUseCase.GetFixedBeaconsParams, List<Beacon>>(schedulerProvider) {

    /**
     * The refresh flag passes straight to the repository, which decides whether to reload.
     */
    override fun createSingle(params: GetFixedBeaconsParams): Single<List<Beacon>> {
        return repository.getAllBeacons(params.refresh)
    }

    class GetFixedBeaconsParams(val refresh: Boolean)
}
