/*
 * A long click toggles encryption through the fragment's encryptionController and always consumes
 * the event.
 */
package app.covert.ui

import android.view.View

class FragmentLongClickListener(
    val owner: BigPttFragment,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        owner.encryptionController.toggleEncrypting()
        return true
    }
}
