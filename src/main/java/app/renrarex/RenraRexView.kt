package app.renrarex

import android.view.MenuItem
import ralbevex.RalbeVexModel

/**
 * The hot button panel as its presenter drives it (RenraRexFragment): mute, audio toggle, video
 * recording, emergency and Bluetooth buttons, and the list of extra buttons.
 */
interface RenraRexView {

    /**
     * The Bluetooth button: hidden, or shown with the image level of the link state.
     */
    enum class ButtonState(val level: Int) {
        HIDDEN(0),
        DISABLED(0),
        CONNECTING(1),
        CONNECTED(2),
        AUDIO(3)
    }

    fun setMuteVisible(visible: Boolean)

    fun setMuteButton(enabled: Boolean)

    fun setToggleAudioVisible(visible: Boolean)

    fun setToggleAudioButton(enabled: Boolean)

    fun setVideoRecVisible(visible: Boolean)

    fun setEmergencyVisible(visible: Boolean)

    fun setBtState(btButtonState: ButtonState)

    fun setButtons(renraRex: List<RalbeVexModel>)

    fun showButtonList()

    fun hideButtonList()

    /**
     * Shows the toast with string resource [action] on the main thread.
     */
    fun runOnUiThread(action: Int)

    fun onContextMenuItemSelected(item: MenuItem)
}
