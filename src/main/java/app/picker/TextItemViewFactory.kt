/*
 * Makes plain text rows. Each is a 16sp white TextView, vertically centred and start-aligned, and
 * cut with an ellipsis after two lines.
 */
package app.picker

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ui.support.getColorCompat
import com.norvivex.flex.novatek.R

public class TextItemViewFactory<T: Labeled> : ItemViewFactory<T> {

    override fun bind(item: T, view: View) {
        (view as? TextView)?.text = item.label
    }

    override fun createView(context: Context): View {
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(context.getColorCompat(R.color.white))

            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
