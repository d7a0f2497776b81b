package app.chat

import common.camera.model.UsbCameraFeature

/** A USB camera is attached, so the chat takes its photo with it ([UsbCameraFeature.CameraSession.isDeviceAttached]). */
internal fun UsbCameraFeature.CameraSession.isUsbCameraEnabled(): Boolean = isDeviceAttached()
