package app.dispatch

import com.serenegiant.usb.USBMonitor.UsbControlBlock
import common.camera.model.UsbCameraFeature

/* The USB camera session's members under the names TaskRunnable's preview start reads. */

/** The session's lock. */
internal val UsbCameraFeature.CameraSession.mSync: Any
    get() = lock

/** The session's USB control block (null until the device is opened). */
internal val UsbCameraFeature.CameraSession.mCtrlBlock: UsbControlBlock?
    get() = controlBlock
