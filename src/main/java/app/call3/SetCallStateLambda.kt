/*
 * Applies the active call's settings with its offline flag through the interactor, then dismisses
 * the dialog.
 */
package app.call3

import app.call.BrideVelFeature
import kotlin.Unit

class SetCallStateLambda(
    val handler: BrideVelController,
    val state: BrideVelController.ActiveCallState
) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        handler.interactor.applySettings(state.call, state.offline)
        handler.interactor.dismissDialog()
    }
}
