/*
 * Pushes the already-on-call string resource id into the state holder's toastResIds stream.
 */
package app.call3

import app.call.BrideVelFeature
import com.norvivex.flex.novatek.R
import kotlin.Unit

object NotifyAlreadyOnCallLambda : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        feature.stateHolder.toastResIds.onNext(R.string.already_on_call)
    }
}
