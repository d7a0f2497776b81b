/*
 * Gives grid items margins and sets each item's height from the column width. Only items in the
 * first column get a left margin, and every item gets top, right and bottom margins.
 */
package app.ui.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val spacing = 0

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if ((position % spanCount) == 0) {
            outRect.left = spacing
        }
        outRect.top = spacing
        outRect.right = spacing
        outRect.bottom = spacing

        // Item height is 80% of the column width, less the spacing.
        val itemWidth = (parent.measuredWidth - parent.paddingLeft - parent.paddingRight) / spanCount * 0.8
        // Width is divided before scaling. For example, with 960 px of inner width and spanCount
        // 3, 320 * 0.8 gives 256, so the height is 257.
        view.layoutParams.height = itemWidth.toInt() - spacing - spacing/spanCount +1
    }
}
