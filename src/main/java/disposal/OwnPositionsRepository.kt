/*
 * Turns the sniffer's beacon stream into a stream of resolved indoor positions for the current
 * user. Failed beacon readings become failure items: a GPS-disabled error on timeout, or a server
 * error once no success has arrived for SNIFFER_WAIT_TIME_MS. Successful readings are sent with a
 * resolver choice to IndoorPositionsApi, and each answer is wrapped with the user's blocked flag.
 * The pipeline is subscribed as soon as observeOwnPositions is called and pushes into a
 * PublishSubject. lastPositionTimeMillis is the state shared between the failure check and the
 * success path.
 */
package disposal

import app.analytics.AutoTagLogger
import app.beacon7.BeaconSource
import app.indoor.GrsDisabledError
import app.indoor.IndoorPositionContentCover
import app.indoor.MapNotLoadedError
import app.indoor.PositionTimeoutError
import app.indoor.Resource
import app.indoor.ServerError
import app.messagelist.StartupTask
import app.model2.RemoteFlags
import app.model2.isForbiddenToSendGps
import app.positioning.IndoorPositionsApi
import app.provider.UserManager
import app.util.BaseCallPresenter
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class OwnPositionsRepository(
    private val sniffer: BeaconSource,
    private val indoorRepository: IndoorPositionsApi,
    private val userManager: UserManager,
) : BaseCallPresenter(), OwnPositionsSource {

    companion object {
        /**
         * Longest gap between successful readings, 10 seconds, before a failed reading produces a
         * ServerError item.
         */
        internal const val SNIFFER_WAIT_TIME_MS: Long = 10_000
    }

    /**
     * Time of the last successful reading or last no-data report; it starts at construction and is
     * shared by every stream this instance builds.
     */
    private var lastPositionTimeMillis: Long = System.currentTimeMillis()

    override fun observeOwnPositions(): Observable<Resource<IndoorPositionContentCover>> {
        // A PublishSubject does not replay, so items emitted before a caller subscribes to the
        // returned stream are lost.
        val result = PublishSubject.create<Resource<IndoorPositionContentCover>>()
        val subscriber = sniffer.observeBeacons()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .doOnNext { beaconsResource ->
                if (!beaconsResource.success) {
                    val error = beaconsResource.error
                    if (error is PositionTimeoutError) {
                        AutoTagLogger.info(GpsDisabledLog)
                        result.onNext(
                            Resource(
                                success = false,
                                error = GrsDisabledError(),
                            )
                        )
                    } else if (Math.abs(System.currentTimeMillis() - lastPositionTimeMillis) > SNIFFER_WAIT_TIME_MS) {
                        // No successful data for too long: report an error and restart the wait
                        AutoTagLogger.info(SnifferNoDataLog)
                        // Resetting here means a lasting outage reports at most once per window:
                        // last success at 0 and failures at 10_001 and 15_000 give one
                        // ServerError, since the second gap is only 4_999 ms; Math.abs also counts
                        // a clock moved back by more than the window as a gap.
                        lastPositionTimeMillis = System.currentTimeMillis()
                        result.onNext(Resource(success = false, error = ServerError()))
                    }
                }
            }
            .filter(SuccessFilter)
            .doOnNext {
                // Only successful readings restart the wait.
                lastPositionTimeMillis = System.currentTimeMillis()
            }
            .map<BeaconsMeasured?>(BeaconsOrDefaultMapper)
            .flatMap { beaconsMeasured ->
                val user = userManager.currentUser
                // Resolver 3 is requested for users not allowed to send GPS or when the fixed beacons model is on
                val resolverId: Int? = when {
                    // Checked first, so a blocked user gets no resolver even if also forbidden to
                    // send GPS; the flag check below treats null as off.
                    user.blocked -> null
                    user.isForbiddenToSendGps -> 3
                    (RemoteFlags.isFallbackEnabled == true) -> 3
                    else -> null
                }
                indoorRepository.resolvePosition(beaconsMeasured, resolverId)
                    .map { response: Resource<IndoorPositionResponse.Content> ->
                        val content = response.value
                        if (response.success && content != null) {
                            // A missing userId throws here, and onErrorReturnItem turns that into
                            // a MapNotLoadedError item instead of ending the outer stream.
                            val userId: Int = content.userId!!
                            val userBlocked = userManager.isUserBlocked(userId)
                            Resource(
                                true,
                                IndoorPositionContentCover(content, userBlocked),
                            )
                        } else {
                            // Falls back to MapNotLoadedError when the failed response carries no
                            // error of its own.
                            Resource(success = false, error = response.error ?: MapNotLoadedError())
                        }
                    }
                    .doOnDispose(StartupTask.LOAD)
                    .onErrorReturnItem(Resource(false, error = MapNotLoadedError()))
            }
            .subscribe(result::onNext, ErrorHandler)
        // Outer errors go only to ErrorHandler, so the subject never signals error or completion;
        // doFinally runs DisposeOnRun with the pipeline's subscription once the returned stream
        // terminates or is disposed.
        return result.doFinally(DisposeOnRun(subscriber))
    }
}
