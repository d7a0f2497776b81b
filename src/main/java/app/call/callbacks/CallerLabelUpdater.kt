package app.call.callbacks

import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity

/**
 * Shows the call title (the first talking user's name) on the full-duplex call screen.
 */
class CallerLabelUpdater(private val activity: CalroVelActivity) : (String) -> Unit {
    override fun invoke(title: String) {
        activity.binding.lastTalkingUser.text = title
    }
}
