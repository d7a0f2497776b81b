package app.ui.support

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat

/**
 * Tints the text view's compound drawables (its icons) with [color], so they match its text.
 */
fun TextView.setTextTint(@ColorInt color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}
