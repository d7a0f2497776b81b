/*
 * Runnable that, under the session lock, stops the preview only if the camera is open and
 * previewing, and then clears the previewing flag in every case.
 */
package common.camera.model

import app.analytics.Logger2

internal class StopPreviewTask(
    private val owner: UsbCameraFeature.CameraSession
) : Runnable {
    override fun run() {
        synchronized(owner.lock) {
            if (owner.cameraOpened && owner.previewing) {
                owner.camera?.stopPreview()
            }
            owner.previewing = false
            Logger2.info("UsbCameraFeature", "<=cameraStopPreview")
        }
    }
}
