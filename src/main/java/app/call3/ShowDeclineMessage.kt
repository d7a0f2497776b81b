package app.call3

import app.call.BrideVelFeature
import com.norvivex.flex.novatek.R

/**
 * Pushes the target-declined string resource to the feature's message stream.
 */
object ShowDeclineMessage : Function1<BrideVelFeature, Unit> {
    override fun invoke(it: BrideVelFeature) {
        it.stateHolder.toastResIds.onNext(R.string.individual_call_target_decline)
    }
}
