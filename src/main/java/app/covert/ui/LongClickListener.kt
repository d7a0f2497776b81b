/*
 * Toggles audio encryption on a long press and consumes the event, so no click follows it.
 */
package app.covert.ui

import android.view.View

class LongClickListener(val delegate: PttFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = with(delegate) {
        audioSource.toggleEncrypting()
        true
    }
}
