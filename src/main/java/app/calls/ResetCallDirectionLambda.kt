/*
 * Closes the call dialog that matches the controller's current call direction, then clears that
 * direction. The direction is the one SetInCallNameLambda or SetOutCallNameLambda recorded when it
 * added CalroVelDialogIn or CalroVelDialogOut.
 */
package app.calls

import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogIn
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogOut
import calrovel.CalroVelFeature
import kotlin.jvm.internal.Lambda

internal class ResetCallDirectionLambda(private val controller: CalroVelController) :
    Lambda<Unit>(1),
    (CalroVelFeature) -> Unit {
    override fun invoke(callFeature: CalroVelFeature) {
        val direction = controller.callDirection
        // When no direction is recorded, no dialog is removed, and a null dialogManager also skips
        // the removal.
        if (direction != null) {
            when (direction) {
                CalroVelController.CallDirection.INCOMING -> {
                    val manager = controller.dialogManager
                    manager?.removeDialog(CalroVelDialogIn::class.java)
                }
                CalroVelController.CallDirection.OUTGOING -> {
                    val manager = controller.dialogManager
                    manager?.removeDialog(CalroVelDialogOut::class.java)
                }
                else -> null
            }
        }
        // The direction is reset in every case, even when nothing was removed.
        controller.callDirection = null
    }
}
