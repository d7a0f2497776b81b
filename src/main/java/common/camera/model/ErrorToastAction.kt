/*
 * When invoked, shows a short toast with the USB camera error string, using the given context.
 */
package common.camera.model

import android.content.Context
import android.widget.Toast
import com.norvivex.flex.novatek.R

internal class ErrorToastAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, context.resources.getString(R.string.usb_camera_toast_error), Toast.LENGTH_SHORT).show()
    }
}
