/*
 * Records the tapped row as the dialog's selected intent, then posts a runnable that moves the
 * list's focus and selection to that row.
 */
package app.audiobutton

import android.view.View
import android.widget.AdapterView
import app.analytics.AutoTagLogger

class ItemClickListener(private val dialog: IntentListDialogFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        AutoTagLogger.debug { "onItemClick pos=$position id=$id" }
        dialog.selectedIntent = dialog.listAdapter.getItem(position)
        dialog.listView.post(ListSelectRunnable(dialog, position))
    }

}
