package alerts

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes

class WarningBanner(
    private val warningText: TextView, private val warningFrame: FrameLayout
) : StatusListener {
    /**
     * The ordinal becomes the background drawable level, so reordering Level changes which state
     * of a level-list drawable is shown.
     */
    override fun reportLevel(
        @StringRes textId: Int, level: StatusListener.Level
    ) {
        warningFrame.visibility = View.VISIBLE
        warningFrame.background.level = level.ordinal
        warningText.setText(textId)
    }

    /**
     * Uses GONE rather than INVISIBLE so the banner gives up its layout space.
     */
    override fun reset() {
        warningFrame.visibility = View.GONE
    }
}
