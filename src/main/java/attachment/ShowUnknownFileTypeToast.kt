/*
 * Shows a long toast with the unknown-file-type message formatted with fileType, which sendFile
 * passes as the extension, or the whole name when it has no dot.
 */
package attachment

import android.widget.Toast
import com.norvivex.flex.novatek.R
import app.ui.support.showToast

class ShowUnknownFileTypeToast(
    private val owner: AttachmentManager,
    private val fileType: String
) : () -> Unit {

    override fun invoke() {
        owner.context.showToast(
            owner.context.getString(R.string.face_recognition_unknown_file_type, fileType),
            Toast.LENGTH_LONG
        )
    }
}
