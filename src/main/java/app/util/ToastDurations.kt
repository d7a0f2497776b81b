package app.util

import android.widget.Toast

/** Toast lengths as ShowToastAction names them. */
object ToastDurations {
    /** A toast length and the Toast constant it stands for. */
    enum class ToastDuration(val value: Int) {
        SHORT(Toast.LENGTH_SHORT),
    }
}
