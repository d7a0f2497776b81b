/*
 * Passes list row clicks to the fragment's onItemClick, keeping only the position and row id and
 * dropping the parent and view.
 */
package app.bringtofront

import android.view.View
import android.widget.AdapterView

class IntentItemClickListener(private val owner: BringToFrontDialogFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        owner.onItemClick(position, id)
    }
}
