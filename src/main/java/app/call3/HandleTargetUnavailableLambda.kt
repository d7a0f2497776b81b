package app.call3

import app.call.BrideVelFeature
import com.norvivex.flex.novatek.R
import kotlin.Unit

/**
 * Clears the PTT request with -1, shows the target-not-available message, then asks the state
 * holder for the call state again.
 */
class HandleTargetUnavailableLambda(
    val handler: BrideVelController
) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        handler.ringtonePlayer.value.setPttRequested(false, -1)
        feature.showMessage(R.string.individual_call_target_not_available)
        feature.stateHolder.requestCallState()
    }
}
