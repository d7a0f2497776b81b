package app.ui.support

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a toast with the text of a string resource; duration is Toast.LENGTH_SHORT (0) or
 * Toast.LENGTH_LONG (1).
 */
fun Context.showToastRes(@StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, messageId, duration).show()
}

/** The same toast with the context passed in, the form the migration and mute button call. */
@JvmName("showToastResIn")
fun showToastRes(context: Context, @StringRes messageId: Int, duration: Int) =
    context.showToastRes(messageId, duration)
