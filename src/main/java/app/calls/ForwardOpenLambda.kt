/*
 * Takes a dialog view and defers the work through the controller's dialogDelay, passing it a
 * ShowOutgoingDialogLambda built from that dialog and this controller.
 */
package app.calls

import app.call.callbacks.CallDialogView
import kotlin.jvm.internal.Lambda

internal class ForwardOpenLambda(private val controller: CalroVelController) :
    Lambda<Unit>(1), (CallDialogView) -> Unit {
    override fun invoke(feature: CallDialogView) {
        controller.dialogDelay.withFeature(ShowOutgoingDialogLambda(feature, controller))
    }
}
