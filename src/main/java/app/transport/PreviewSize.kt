package app.transport

/** A preview size the USB camera supports (its width and height): the camera library's Size. */
typealias PreviewSize = com.serenegiant.usb.Size
