/*
 * Logs the chosen image source, then starts either the camera or the gallery picker through
 * launchers held by the fragment.
 */
package app.profile.avatar

import app.analytics.AutoTagLogger
import app.diff2.ImageSource
import app.util.FileUtils
import java.io.File

internal class ImageSourceSelectedHandler(
    private val fragment: AvatarFragment
) : Function1<ImageSource, Unit> {

    override fun invoke(source: ImageSource) {
        // Passes a function that produces the message instead of a ready-made string.
        AutoTagLogger.verbose(
            SourcePickerLogger(source)
        )
        when (source) {
            ImageSource.CAMERA -> {
                // ✅ Эта часть выполнится ТОЛЬКО при выборе CAMERA
                val photoPath = fragment.requireContext().cacheDir.absolutePath +
                        "/avatar_" + System.currentTimeMillis() + ".jpg"
                // Each capture gets a new timestamped file in the app cache. The file and its uri
                // are stored on the fragment before the camera launcher receives the uri to write
                // into.
                fragment.photoFile = File(photoPath)
                fragment.photoUri = FileUtils.getFileUri(
                    context = fragment.requireContext(),
                    file = fragment.photoFile!!
                )
                fragment.cameraLauncher.launch(fragment.photoUri)
            }

            ImageSource.GALLERY -> {
                // ✅ Эта часть выполнится ТОЛЬКО при выборе GALLERY
                fragment.galleryLauncher.launch("image/*")
            }
        }
    }
}
