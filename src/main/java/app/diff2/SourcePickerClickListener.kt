/*
 * Handles a set of unrelated clicks through one listener. The action is chosen by clickType, and
 * target is cast to the screen that type expects, so a mismatched pair throws a
 * ClassCastException. The actions are: pick the camera in the image source picker, end a broadcast
 * call, set the receiver radius field, remove a waypoint, close the signature screen without
 * saving, and open the user list sort dialog. Any other type opens the call type dropdown on the
 * tablet side panel.
 */
package app.diff2

import android.view.Gravity
import android.view.View
import app.callactions.CallTypesDropdown
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.app.main.view.SortTypeSelectDialog
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import com.norvivex.flex.features.signature.CaptureSignature
import java.util.Objects
import app.receivers.select.SelectMultipleReceiversFragment
import app.channels.ui2.CallTypeSelectedHandler
import app.channels.ui2.TabletSideFragment
import app.userlist2.ReceiverListFragment
import app.route.WaypointCreateFragment

class SourcePickerClickListener(
    val target: Any,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // Dismisses the sheet before reporting the choice, matching the gallery path in
                // CaptureClickListener type 0.
                val dialog = target as ImageSourcePickerDialog
                dialog.dismiss()
                dialog.onSourceSelected(ImageSource.CAMERA)
            }
            1 -> {
                val fragment = target as BroadcastCallFragment
                fragment.endCall()
            }
            2 -> {
                val receiversFragment = target as SelectMultipleReceiversFragment
                val binding = receiversFragment.binding!!
                binding.editRadius.setText("10000")
            }
            3 -> {
                val fragment = target as WaypointCreateFragment
                fragment.componentHolder.dispatch(WaypointCreateFragment.RemoveWaypointAction)
            }
            4 -> {
                val act: BaseFlexActivity = target as CaptureSignature
                // Finishes without calling the attacher, unlike the save path in
                // CaptureClickListener type 3.
                act.finish()
            }
            5 -> {
                val fragment = target as ReceiverListFragment
                // Throws a NullPointerException if the fragment has no view model yet, before the
                // sort dialog is shown.
                Objects.requireNonNull(fragment.viewModel)
                SortTypeSelectDialog.show(SortTypeSelectDialog.Companion.SortTarget.USER_LIST)
            }
            else -> {
                val fragment = target as TabletSideFragment
                val binding = fragment.binding!!
                // The returned popup is stored on the fragment, and choices go to a
                // CallTypeSelectedHandler bound to the same fragment.
                fragment.popupWindow = CallTypesDropdown.showCallTypesDropdown(
                    anchorView     = binding.selectCallTypeIcon,
                    selectedTypes  = fragment.selectedItems,
                    gravity        = Gravity.BOTTOM,
                    onTypeSelected = CallTypeSelectedHandler(fragment)
                )
            }
        }
    }
}
