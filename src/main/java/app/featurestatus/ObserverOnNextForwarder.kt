/*
 * Serves as the subscriber's onNext: each loaded LwpUserProperties becomes the subject's latest
 * value, which the LWP rows then read.
 */
package app.featurestatus

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.subjects.BehaviorSubject

class ObserverOnNextForwarder(
     val receiver: BehaviorSubject<LwpUserProperties>
) : (LwpUserProperties) -> Unit {
    override fun invoke(properties: LwpUserProperties) {
        receiver.onNext(properties)
    }
}
