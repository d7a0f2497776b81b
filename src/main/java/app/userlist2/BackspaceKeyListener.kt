package app.userlist2

import android.view.KeyEvent
import android.view.View

// Turns a soft-left key press into a delete key press on the view.
object BackspaceKeyListener : View.OnKeyListener {
    /**
     * Other keys, and soft-left key-up, return false so normal handling continues.
     */
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT && keyEvent.action == KeyEvent.ACTION_DOWN) {
            val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val upEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            // With a null view nothing is sent, but the key still counts as consumed.
            view?.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
            view?.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
            return true
        }
        return false
    }
}
