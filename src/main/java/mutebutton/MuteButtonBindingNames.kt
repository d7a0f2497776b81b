package mutebutton

import android.widget.ImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.norvivex.flex.legacy.databinding.ElementMuteButtonBinding

/*
 * The mute button layout's views under the names of their ids (circularProgressBar_timer,
 * imageView_shortcut_icon), as MuteButtonView reads them.
 */

val ElementMuteButtonBinding.circularProgressBarTimer: CircularProgressIndicator
    get() = timerIndicator

val ElementMuteButtonBinding.imageViewShortcutIcon: ImageView
    get() = shortcutIcon
