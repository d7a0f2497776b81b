package app.chat2

import android.content.res.Resources
import app.model2.UserEntry
import java.io.File

/**
 * The photo-status watermark as ImageFileStore names it: the caption of the user's photos
 * ([buildPhotoCaption]) written into the photo file ([editPhotoFile]).
 */
object Watermark {
    fun buildText(resources: Resources, user: UserEntry): String = resources.buildPhotoCaption(user)

    fun writeTo(file: File, text: String) = editPhotoFile(file, text)
}
