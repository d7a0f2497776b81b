/*
 * On each tick, refreshes the waiting-time label. The emitted value is ignored, and
 * waitingTimeView must already be set.
 */
package app.signature

import com.norvivex.flex.features.signature.CaptureSignature

class SignatureLabelUpdater(private val captureSignature: CaptureSignature) : (Long) -> Unit {

    override fun invoke(p1: Long) {
        captureSignature.waitingTimeView!!.text =
            CaptureSignature.getWaitingTimeText(captureSignature)
    }
}
