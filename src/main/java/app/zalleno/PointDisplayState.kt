package app.zalleno

import androidx.annotation.ColorRes
import com.norvivex.flex.novatek.R

/**
 * How a point row of the tour details draws a point and the line segments beside it; colorRes
 * tints the segment.
 */
internal enum class PointDisplayState(@ColorRes val colorRes: Int) {
    NONE(R.color.transparent),
    NOT_ACTIVE(R.color.gt_line_inactive_on_map),
    ACTIVE(R.color.gt_line_active),
    STARTED(R.color.gt_line_active),
    COMPLETED(R.color.gt_line_completed),
    PAUSED(R.color.gt_line_paused),
    SKIPPED(R.color.gt_line_skipped),
}
