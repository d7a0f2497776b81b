package app.zones.listeners

import android.view.KeyEvent
import android.view.View
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog

/**
 * Only the back key is consumed; every other key returns false so the system keeps handling it.
 */
internal class ZonesDialogKeyListener(private val zonesDialog: ZonesDialog) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        var isConsumed = false
        // Both key down and key up reach here; goBack runs only on key up so one press goes back once.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event?.action == KeyEvent.ACTION_UP) {
                zonesDialog.goBack()
            }
            isConsumed = true
        }
        return isConsumed
    }
}
