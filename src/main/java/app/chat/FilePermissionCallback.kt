/*
 * Opens the USB camera when the result's session enables it, otherwise the system image capture,
 * and launches either one as a first try (secondTry false).
 */
package app.chat

import android.content.Context
import common.camera.model.UsbCameraFeature

class FilePermissionCallback(
    private val viewModel: ChatAttachmentViewModel,
    private val context: Context
) : (UsbCameraFeature) -> Unit {

    override fun invoke(result: UsbCameraFeature) {
        if (result.session.isUsbCameraEnabled()) {
            viewModel.openUsbCamera(context, false)
        } else {
            viewModel.openImageCapture(context, false)
        }
    }
}
