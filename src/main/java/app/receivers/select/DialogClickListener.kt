/*
 * Sends a click to one of three fragment actions chosen by type: 0 sets the radius field to 1000,
 * 1 clears the dialog's logged state and cancels its timer, and any other value dispatches a
 * reset. If the fragment does not match the type, the cast throws.
 */
package app.receivers.select

import android.view.View
import androidx.fragment.app.Fragment
import app.route.WaypointCreateFragment
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog

class DialogClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> (fragment as SelectMultipleReceiversFragment).binding.editRadius.setText("1000")

            1 -> (fragment as EmergencyDialog).run {
                eventLogger.clearState(EmergencyDialog::class.java)
                reactionPresenter?.cancelTimer()
            }

            else -> (fragment as WaypointCreateFragment).run {
                componentHolder.dispatch(WaypointCreateFragment.ResetClickAction)
            }
        }
    }
}
