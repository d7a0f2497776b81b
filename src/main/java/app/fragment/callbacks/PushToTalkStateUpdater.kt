/*
 * Mirrors the push-to-talk flag on the call view: the content layout's pressed state follows it,
 * and the status text switches between the two push-to-talk strings.
 */
package app.fragment.callbacks

import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import com.norvivex.flex.novatek.R

/** Callback responsible for this view's push-to-talk visual representation */
class PushToTalkStateUpdater(private val callView: BroadcastCallFragment) : (Boolean) -> Unit {
    override fun invoke(isPttPressed: Boolean) {
        callView.binding!!.contentLayout.isPressed = isPttPressed

        callView.binding!!.lastTalkingUserText.setText(
            if (isPttPressed) R.string.push_to_talk_active else R.string.push_to_talk
        )
    }
}
