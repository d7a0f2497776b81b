/*
 * Shows the control panel for true and hides it for false; a null value leaves the panel
 * unchanged, so only definite states take effect.
 */
package app.ptt.call

import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class ControlPanelVisibilityLambda(private val activity: TTPtvMActivity)
    : (Boolean?) -> Unit {
    override fun invoke(isVisible: Boolean?) {
        isVisible?.let {
            if (it) {
                activity.binding.constraintLayoutControlPanel.show()
            } else {
                activity.binding.constraintLayoutControlPanel.hide()
            }
        }
    }
}
