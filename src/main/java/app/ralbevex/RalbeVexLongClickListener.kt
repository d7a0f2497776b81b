/*
 * Shows the pressed view's content description as a short toast placed near the view, and consumes
 * the long press.
 */
package app.ralbevex

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.Toast

class RalbeVexLongClickListener(private val adapter: RalbeVexAdapter) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val screenPos = IntArray(2)
        val displayFrame = Rect()

        view.getLocationOnScreen(screenPos)
        view.getWindowVisibleDisplayFrame(displayFrame)

        val context = view.context
        val width = view.width
        val height = view.height
        val midy = screenPos[1] + height / 2
        val screenWidth = context.resources.displayMetrics.widthPixels
        val midx = screenPos[0] + width / 2
        // With Gravity.END in LTR the offset counts from the right edge, so x is the centre's
        // distance from it; screen width 1080 with centre 200 gives 880.
        val x = if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            screenWidth - midx
        } else {
            midx
        }
        val y = screenPos[1] - height / 2 - displayFrame.top
        val cheatSheet = Toast.makeText(context, view.contentDescription, Toast.LENGTH_SHORT)
        // Views whose centre lies within the visible frame height get the toast near their top;
        // lower ones fall back to bottom-centre, raised by the view height.
        if (midy < displayFrame.height()) {
            // Show along the top
            cheatSheet.setGravity(Gravity.TOP or Gravity.END, x, y)
        } else {
            // Show along the bottom center
            cheatSheet.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, height)
        }
        cheatSheet.show()
        return true
    }
}
