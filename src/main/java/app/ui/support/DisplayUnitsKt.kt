package app.ui.support

import android.util.DisplayMetrics
import android.util.TypedValue

fun Int.dpToPx(displayMetrics: DisplayMetrics): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        displayMetrics
    )
}

/** This many dp in pixels of the device's screen. */
fun Float.dpToPx(): Float = app.codec.DimensionConverter.dpToPx(this)
