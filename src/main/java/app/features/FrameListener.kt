package app.features

import android.graphics.Bitmap
import android.hardware.Camera
import com.serenegiant.usb.IFrameCallback
import com.serenegiant.usb.UVCCamera
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Frame callback the USB camera session registers when a picture is requested: the next RGBX frame
 * of [camera] ([width] x [height]) becomes the picture, handed to [callback] as a JPEG, and the
 * listener unregisters.
 */
class FrameListener(
    private val camera: UVCCamera,
    private val width: Int,
    private val height: Int,
    private val callback: Camera.PictureCallback?
) : IFrameCallback {
    override fun onFrame(frame: ByteBuffer) {
        camera.setFrameCallback(null, 0)
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(frame) }
        val jpeg = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        callback?.onPictureTaken(jpeg, null)
    }
}
