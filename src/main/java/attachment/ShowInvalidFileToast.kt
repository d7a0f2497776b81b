/*
 * Shows a long toast with the invalid-file message in the owner's context; sendFile posts it on
 * the main looper.
 */
package attachment

import android.widget.Toast
import com.norvivex.flex.novatek.R

class ShowInvalidFileToast(
    private val owner: AttachmentManager
) : () -> Unit {

    override fun invoke() {
        Toast.makeText(owner.context, R.string.t_sorry_file_not_valid, Toast.LENGTH_LONG)
            .show()
    }
}
