/*
 * On subscribe, shows the waiting time at once and adds the subscription to
 * captureSignature.disposable. Both that field and waitingTimeView must already be set.
 */
package app.signature

import io.reactivex.disposables.Disposable
import com.norvivex.flex.features.signature.CaptureSignature

class SignatureTextUpdater(private val captureSignature: CaptureSignature) : (Disposable) -> Unit {

    override fun invoke(subscription: Disposable) {
        captureSignature.waitingTimeView!!.text =
            CaptureSignature.getWaitingTimeText(captureSignature)
        captureSignature.disposable!!.add(subscription)
    }
}
