package app.featurestatus

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

/**
 * Pushes each loaded properties object into the subject that the rows read from.
 */
class ObserverOnNextForwarder(
     val receiver: br.a_2<LwpUserProperties>
) : (LwpUserProperties) -> Unit {
    override fun invoke(properties: LwpUserProperties) {
        receiver.onNext(properties)
    }
}
