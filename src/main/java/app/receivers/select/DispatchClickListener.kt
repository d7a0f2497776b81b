/*
 * Routes a click to one of several screens, chosen by the action code given at construction. Codes
 * 0 to 3 each pick one screen, and any other code goes to the video call dialog. The target must
 * be the type its code expects, or the cast throws.
 */
package app.receivers.select

import android.view.View
import app.emergency.userfilter.ReceiverSelectFragment
import app.route.WaypointCreateFragment
import com.norvivex.flex.features.signature.CaptureSignature
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog

class DispatchClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (action) {
      // Action 0 fills the radius field with 2500, and the fragment's binding must be non-null.
      0 -> (target as SelectMultipleReceiversFragment).binding!!.editRadius.setText("2500")
      1 -> (target as ReceiverSelectFragment).requireActivity().onBackPressed()
      2 -> {
        val fragment = target as WaypointCreateFragment
        fragment.permissionRequester.request(WaypointCreateFragment.PermissionCallback(fragment))
      }
      3 -> {
        val signature = target as CaptureSignature
        val signatureView = signature.signatureView!!
        // Resetting the path and then invalidating redraws the view as empty, and save is then
        // disabled.
        signatureView.path.reset()
        signatureView.invalidate()
        signature.saveButton!!.isEnabled = false
      }
      else -> {
        val dialog = target as TTVideoCallDialog
        dialog.permissionRequester.request(TTVideoCallDialog.PermissionCallback(dialog))
      }
    }
  }
}
