package app.call

import callinfo.CallInfo.CallRequestEvent
import io.reactivex.Observable

/**
 * Singleton mapper that turns an **BrideVelFeature** into a stream telling whether its call has not ended.
 *
 */
object CallStateMapper : Function1<BrideVelFeature, Observable<Boolean>> {
    /**
     * Each call state event becomes true until the event is ENDED, which gives false.
     */
    override fun invoke(feature: BrideVelFeature): Observable<Boolean> = feature.callStateFlow.map(CallEndedFilter)
}
