/*
 * Records an outgoing call on the controller by storing the user's name and setting the direction
 * to OUTGOING, then asks the dialog manager, if one is present, to add CalroVelDialogOut.
 */
package app.calls

import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogOut
import app.model2.UserEntry
import calrovel.CalroVelFeature
import kotlin.jvm.internal.Lambda

internal class SetOutCallNameLambda(
    private val controller: CalroVelController,
    private val info: UserEntry
) : Lambda<Unit>(1), (CalroVelFeature) -> Unit {
    override fun invoke(callFeature: CalroVelFeature) {
        // A null name is stored as an empty string.
        controller.callName = info.name ?: ""
        // ResetCallDirectionLambda later reads this value to decide which dialog to remove.
        controller.callDirection = CalroVelController.CallDirection.OUTGOING
        val manager = controller.dialogManager
        manager?.addDialogWithoutBundle(CalroVelDialogOut::class.java)
    }
}
