package app.ui.support

import android.util.DisplayMetrics

/** [Int.dpToPx] in the form its Java-style callers use (value first, then the display metrics). */
fun dpToPx(dp: Int, displayMetrics: DisplayMetrics): Float = dp.dpToPx(displayMetrics)
