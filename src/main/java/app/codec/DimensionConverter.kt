package app.codec

import android.content.res.Resources

/**
 * Converts dp to pixels with the display density of the system resources, so it needs no context.
 */
object DimensionConverter {

    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** Rounded to the nearest pixel. */
    fun dpToPx(dp: Int): Int = Math.round(dpToPx(dp.toFloat()))

    fun convert(dp: Float): Float = dpToPx(dp)
}
