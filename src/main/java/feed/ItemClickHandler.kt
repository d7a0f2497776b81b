/*
 * Handles taps on message list rows by moving the fragment's selection and redrawing the affected
 * rows. While an action bar controller exists, it also marks the tapped message read and shows it
 * there. Tapping the row that is already selected closes the action bar instead.
 */
package feed

import android.view.View
import android.widget.AdapterView

internal class ItemClickHandler(private val fragment: LwpListFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        val message = fragment.messageAdapter!!.getItem(index)
        if (fragment.selectedMessage != null && fragment.selectedMessage != message) {
            val oldMessage = fragment.selectedMessage!!
            fragment.selectedMessage = message
            fragment.refreshMessageView(oldMessage)
        } else {
            if (fragment.selectedMessage != null && fragment.actionMode != null) {
                fragment.actionMode!!.finish()
                return
            }
            fragment.selectedMessage = message
        }
        if (fragment.actionMode != null) {
            // Despite its name, this holds the new selection, because both branches above have
            // already set it.
            val oldMessage = fragment.selectedMessage
            if (oldMessage != null) {
                fragment.refreshMessageView(oldMessage)
                val controller = fragment.navItem!!.controller ?: EmptyMessageSource()
                controller.markRead(message!!.id)
                fragment.actionMode!!.show(message, "")
            }
        }
    }
}
