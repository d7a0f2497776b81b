/*
 * Handles the choice made in the messages fragment's attachment dialog. Choice 0 captures an
 * image, through the USB camera feature helper when the feature manager reports that feature
 * enabled, and otherwise directly through the view model. Choice 1 opens a file picker, and any
 * other choice does nothing.
 */
package app.chat

import android.app.Activity
import android.content.DialogInterface
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.features.FeatureManager
import common.camera.model.UsbCameraFeature

class ConfirmDialogClickListener(private val dialogFragment: MessagesFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                val viewModel = dialogFragment.messagesViewModel
                val activity = dialogFragment.requireActivity() as Activity
                // With the USB camera feature enabled the capture goes through the feature helper
                if (AppComponentHolder.component!!.get(FeatureManager::class.java)
                        .isFeatureEnabled(UsbCameraFeature::class.java) == true) {
                    FeatureHelper2(UsbCameraFeature::class.java).withFeature(CameraPermissionCallback(viewModel, activity))
                } else {
                    viewModel.openImageCapture(activity, true)
                }
            }
            // The picker is started from the fragment with request code 2, so its result comes
            // back to the fragment.
            1 -> dialogFragment.startActivityForResult(
                dialogFragment.messagesViewModel.createFilePickerIntent(dialogFragment.requireContext(), true),
                2)
        }
    }
}
