/*
 * Routes an untyped target into two callbacks: as a consumer it links an emergency dialog to the
 * session presenter and then shows or drops it, and as a navigation action it calls the target as
 * a function.
 */
package app.emergency.presenter

import android.content.Context
import app.context.NavAction
import app.emergency3.EmergencyFeature
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import io.reactivex.functions.Consumer

internal class EmergencyCallbacks(private val target: Any) : Consumer<EmergencyFeature>, NavAction {

    override fun accept(feature: EmergencyFeature) {
        // The target must be an EmergencyDialog here and a function in perform; any other type
        // throws ClassCastException.
        val dialog = target as EmergencyDialog
        val presenter = feature.emergencyController.getSession()
        dialog.reactionPresenter = presenter
        // A dialog without alarm text is not shown: the timer is cancelled and the dialog removed
        // instead.
        val showError = dialog.alarmText == null
        if (showError) {
            presenter!!.cancelTimer()
            dialog.eventLogger.removeDialog(EmergencyDialog::class.java)
        } else {
            presenter!!.showDialog(dialog)
        }
    }

    override fun perform(context: Context?) {
        val skipCurrentPoint = target as () -> Unit
        skipCurrentPoint()
    }
}
