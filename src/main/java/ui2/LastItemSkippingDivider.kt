/*
 * RecyclerView divider decoration that draws the given drawable, by default a bright horizontal
 * divider, and reserves no space after the last adapter item.
 */
package ui2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class LastItemSkippingDivider(
    context: Context,
    @DrawableRes resId: Int = android.R.drawable.divider_horizontal_bright,
    @RecyclerView.Orientation orientation: Int = DividerItemDecoration.VERTICAL
) : DividerItemDecoration(context, orientation) {
    init {
        // If the drawable cannot be loaded, the DividerItemDecoration default is left in place.
        ContextCompat.getDrawable(context, resId)?.let { setDrawable(it) }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // no divider after the last item
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1)
            // With 5 items, position 4 gets an empty rect. A view with no adapter position (-1)
            // matches only when itemCount is 0.
            outRect.setEmpty()
        else super.getItemOffsets(outRect, view, parent, state)
    }
}
