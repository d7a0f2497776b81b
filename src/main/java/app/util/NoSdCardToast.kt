package app.util

import android.content.Context
import android.widget.Toast
import com.norvivex.flex.novatek.R

/**
 * Tells the user that there is no external storage to put files in.
 */
class NoSdCardToast(private val context: Context) : Runnable {
    override fun run() {
        Toast.makeText(context, R.string.no_sd_card, Toast.LENGTH_SHORT).show()
    }
}
