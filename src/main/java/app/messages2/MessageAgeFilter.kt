package app.messages2

import com.norvivex.flex.novatek.R
import java.util.Calendar
import java.util.Date

class MessageAgeFilter {

    // A limit of 0 means no limit; limits under half an hour fall back to one day (in seconds).
    fun isWithin(messageDate: Date, lastDays: Int): Boolean {
        // Zero disables the limit; any nonzero value under 1800, negatives included, becomes 86400
        // seconds, so 900 gives one day back and 3600 gives one hour.
        val maxDays = when {
            lastDays == 0 -> 0
            lastDays < 30 * 60 -> 86400
            else -> lastDays
        }
        // With no limit the cutoff is the epoch, so only messages dated after it pass.
        val maxDate = if (maxDays == 0) {
            Date(0)
        } else {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.SECOND, -maxDays)
            calendar.time
        }

        // Strictly after the cutoff; a message exactly at the boundary is excluded.
        return messageDate.time > maxDate.time
    }

    companion object {
        // Attribute sets of the zxing scanner views.
        @JvmField
        val CAMERA_PREVIEW_ATTRS = intArrayOf(
            R.attr.zxing_framing_rect_height, R.attr.zxing_framing_rect_width,
            R.attr.zxing_preview_scaling_strategy, R.attr.zxing_use_texture_view
        )

        @JvmField
        val VIEWFINDER_ATTRS = intArrayOf(
            R.attr.zxing_possible_result_points, R.attr.zxing_result_view,
            R.attr.zxing_viewfinder_laser, R.attr.zxing_viewfinder_mask
        )

        @JvmField
        val SCANNER_VIEW_ATTRS = intArrayOf(R.attr.zxing_scanner_layout)
    }
}
