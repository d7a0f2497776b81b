/*
 * Shows a bitmap that the user can pan, zoom and rotate. On save it cuts out the square around the
 * centred cutout circle and returns it as JPEG bytes. Saving renders the view with its current
 * transform, crops, scales to 256 by 256, compresses, hands the bytes to onCropped and dismisses.
 * The toolbar close button dismisses and calls onCancel.
 */
package app.profile.avatar

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import com.norvivex.flex.legacy.databinding.DialogCropUserImageBinding
import java.io.ByteArrayOutputStream

/**
 * Built with cancelable set to false, so the back button and outside taps do not close it.
 */
@SuppressLint("ClickableViewAccessibility")
internal class CropUserImageDialog(
    context: Context,
    bitmap: Bitmap,
    private val onCropped: (ByteArray) -> Unit,
    internal val onCancel: () -> Unit
) : Dialog(context, false, null as DialogInterface.OnCancelListener?) {

    val binding = DialogCropUserImageBinding.inflate(LayoutInflater.from(context))

    companion object {
        const val DEFAULT_MODE = 0
    }

    /** The save path under the names the shared click dispatcher (disclosure.ClickDispatcher) calls. */
    internal fun getImageBytes(view: ImageView): ByteArray = cropToJpeg(view)

    /**
     * Unlike the save button, this forwards the bytes without dismissing the dialog.
     */
    internal fun onImageCropped(bytes: ByteArray) = onCropped.invoke(bytes)

    init {
        // кнопка "Закрыть"
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
            onCancel.invoke()
        }
        binding.userImage.setImageBitmap(bitmap)
        binding.userImage.setOnTouchListener(AvatarTouchListener())

        binding.saveButtonCard.setOnClickListener {
            // Cropping runs before dismiss because it reads the live view's width, height and
            // transform.
            val bytes = cropToJpeg(binding.userImage)
            onCropped.invoke(bytes)
            dismiss()
        }

        setContentView(binding.root)
    }

    /**
     * Example: a 1080 by 1920 view with radius 400 gives centre 540,960 and a square from 140,560
     * with side 800, which is then scaled to 256.
     */
    private fun cropToJpeg(view: ImageView): ByteArray {
        val maxSide = 256

        // 1. Рисуем ImageView в большой Bitmap
        val viewBitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(viewBitmap)

        // Applying the view matrix puts the touch listener's translation, scale and rotation into
        // the drawn pixels. Without it the crop would ignore the user's adjustments.
        canvas.concat(view.matrix)
        view.draw(canvas)

        // 2. Вычисляем круг
        val radius = binding.shadeView.cutoutRadius.toInt()
        val centerX = viewBitmap.width / 2f
        val centerY = viewBitmap.height / 2f

        val left = (centerX - radius).toInt()
        val top = (centerY - radius).toInt()
        // Bitmap.createBitmap requires this square to lie inside viewBitmap, so the radius can be
        // at most half the shorter side of the view.
        val size = radius * 2

        // 3. Crop до дети круга
        val cropped = Bitmap.createBitmap(
            viewBitmap,
            left,
            top,
            size,
            size
        )

        // 4. Resize до фиксированного размера
        val scaled = Bitmap.createScaledBitmap(
            cropped,
            maxSide,
            maxSide,
            true
        )

        // 5. Сжатие в JPEG
        val outputStream = ByteArrayOutputStream()

        scaled.compress(
            Bitmap.CompressFormat.JPEG,
            80,
            outputStream
        )

        val bytes = outputStream.toByteArray()

        // 6. Очистка
        viewBitmap.recycle()
        // The bitmaps are recycled only after the JPEG bytes have been copied out of the stream.
        cropped.recycle()
        scaled.recycle()

        return bytes
    }

    override fun show() {
        super.show()
        window?.let { window ->
            window.setLayout(
                context.resources.displayMetrics.widthPixels,
                context.resources.displayMetrics.heightPixels
            )
            // Makes the window fill the whole display and replaces its background with a
            // transparent drawable.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }
}

/** The crop view under the name the shared click dispatcher reads. */
internal val DialogCropUserImageBinding.imageViewUserImage: ImageView
    get() = userImage
