/*
 * Gives every RecyclerView item the same four insets. Offsets is read on each getItemOffsets call,
 * so assigning a new OffsetInfo affects later layouts.
 */
package app.voicechat.diag

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OffsetDecoration : RecyclerView.ItemDecoration() {

    /**
     * Starts at all zeros, so there is no inset until assigned.
     */
    var offsets: OffsetInfo = OffsetInfo(0, 0, 0, 0)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = offsets.bottom
        outRect.top = offsets.top
        outRect.left = offsets.left
        outRect.right = offsets.right
    }

    data class OffsetInfo(
            val left: Int,
            val right: Int,
            val top: Int,
            val bottom: Int
    )
}
