/*
 * Settles a pending call for the given dialog. An incoming call is accepted; any other call is
 * cancelled and CalroVelDialogOut is removed. In both cases the controller's call direction is
 * cleared afterwards.
 */
package app.calls

import app.call.callbacks.CallDialogView
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogOut
import calrovel.CalroVelFeature
import kotlin.jvm.internal.Lambda

internal class ShowOutgoingDialogLambda(
    private val feature: CallDialogView,
    private val controller: CalroVelController
) : Lambda<Unit>(1), (CalroVelFeature) -> Unit {
    override fun invoke(callFeature: CalroVelFeature) {
        // The accept path leaves every dialog in place, and only the cancel path removes
        // CalroVelDialogOut.
        if (feature.isIncoming()) {
            callFeature.call.accept()
        } else {
            callFeature.call.cancelCall()
            val manager = controller.dialogManager
            manager?.removeDialog(CalroVelDialogOut::class.java)
        }
        controller.callDirection = null
    }
}
