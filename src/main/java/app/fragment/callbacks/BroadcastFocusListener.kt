package app.fragment.callbacks

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import com.norvivex.flex.novatek.R

/** Callback that changes the call icon drawable whenever the focus state of the call view changes */
class BroadcastFocusListener(private val callView: BroadcastCallFragment) :
    View.OnFocusChangeListener {

    /**
     * The focused icon shows only while focused and not pressed, so a press falls back to the
     * plain icon.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Getting the drawable based on press state and focus
        val drawable = if (hasFocus && !v!!.isPressed) {
            ResourcesCompat.getDrawable(
                callView.resources, R.drawable.ic_broadcast_call_icon_focused,
                null
            )
        } else {
            ResourcesCompat.getDrawable(callView.resources, R.drawable.ic_broadcast_call_icon, null)
        }

        // Setting the corresponding image view drawable
        callView.binding!!.callIcon.setImageDrawable(drawable)
    }
}
