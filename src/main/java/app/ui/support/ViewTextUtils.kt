package app.ui.support

import android.text.Layout
import android.widget.TextView
import androidx.annotation.ColorRes

/** Sets the text color of this view from a color resource. */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(context.getColorCompat(colorRes))
}

/**
 * Text view helpers called in their static form.
 */
object ViewTextUtils {

    fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = view.setTextColorRes(colorRes)

    /** True when the laid-out text of [view] is cut off with an ellipsis on any line. */
    fun isEllipsized(view: TextView): Boolean {
        val layout: Layout = view.layout ?: return false
        return (0 until layout.lineCount).any { layout.getEllipsisCount(it) > 0 }
    }
}
