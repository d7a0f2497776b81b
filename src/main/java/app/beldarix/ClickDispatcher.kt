/*
 * Handles three kinds of click chosen by kind. Kind 0 toggles edit mode on a BeldaRixFragment.
 * Kind 1 shows or hides an activity's user-list popup. Any other kind drives a RenraRexFragment's
 * context items.
 */
package app.beldarix

import android.view.View
import app.call.controls.GcCleanupAction
import app.context.FeatureHelper2
import app.emergency3.EmergencyFeature
import app.renrarex.RenraRexFragment
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The target must match the kind; a mismatched pair throws ClassCastException.
                val fragment = target as BeldaRixFragment
                fragment.viewModel.toggleEditMode()
            }

            1 -> {
                val activity = target as CalroVelActivity
                val userListView = activity.userListView
                // A click while the popup is open dismisses it; otherwise the popup opens anchored
                // to the users button.
                if (userListView.isPopupShowing) {
                    userListView.dismiss()
                } else {
                    val connectedUsersButton = activity.binding.callUsersButton
                    userListView.show(connectedUsersButton)
                }
            }

            else -> {
                val fragment = target as RenraRexFragment
                // The first click only sets hasContextItems. Later clicks post GcCleanupAction,
                // and only when a presenter exists.
                if (fragment.hasContextItems) {
                    if (fragment.presenter != null) {
                        val emergencyFeature = FeatureHelper2(
                            EmergencyFeature::class.java
                        )
                        emergencyFeature.post(GcCleanupAction)
                    }
                } else {
                    fragment.hasContextItems = true
                }
            }
        }
    }
}
