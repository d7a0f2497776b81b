/*
 * A callable action that shows a short toast with a fixed string resource each time it is invoked.
 */
package app.util

import android.content.Context
import android.widget.Toast
import com.norvivex.flex.novatek.R

class ShowToastAction(private val context: Context) : () -> Unit {
    private val messageRes = R.string.audio_warn_aec
    private val duration = ToastDurations.ToastDuration.SHORT

    override fun invoke() {
        Toast.makeText(context, messageRes, duration.value).show()
    }
}
