/*
 * Listens for F3 and posts CallFirstVisibleUserAction for the owning fragment onto the main
 * thread.
 */
package app.userlist2

import android.view.KeyEvent
import android.view.View
import app.util.MainThread

class KeyActionListener(
    private val owner: ReceiverListFragment
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Checking ACTION_DOWN makes one press post once, not again on release.
        if (keyCode == KeyEvent.KEYCODE_F3 &&
            keyEvent != null &&
            keyEvent.action == KeyEvent.ACTION_DOWN
        ) {
            MainThread.post(CallFirstVisibleUserAction(owner))
        }
        // Never consumes the key, so F3 and every other key keep their normal handling.
        return false
    }
}
