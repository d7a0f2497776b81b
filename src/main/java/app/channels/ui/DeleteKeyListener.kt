/*
 * Turns a soft-left key press into a delete key press on the view that received it and consumes
 * the event.
 */
package app.channels.ui

import android.view.KeyEvent
import android.view.View

object DeleteKeyListener : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Only ACTION_DOWN of KEYCODE_SOFT_LEFT is handled; its ACTION_UP and every other key
        // return false and pass on.
        return if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT && keyEvent.action == KeyEvent.ACTION_DOWN) {
            val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val up = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            view?.onKeyDown(KeyEvent.KEYCODE_DEL, down)
            view?.onKeyUp(KeyEvent.KEYCODE_DEL, up)
            true
        } else {
            false
        }
    }
}
