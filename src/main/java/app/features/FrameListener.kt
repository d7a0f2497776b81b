package app.features

import com.serenegiant.usb.IFrameCallback
import java.nio.ByteBuffer

/**
 * Frame callback the USB camera session registers when a picture is requested; the session hands
 * it no picture callback, so the frames are not passed on.
 */
class FrameListener : IFrameCallback {
    override fun onFrame(frame: ByteBuffer) {}
}
