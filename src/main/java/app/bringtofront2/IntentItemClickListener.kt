/*
 * Forwards each list row click to BringToFrontDialog.listSelected, which records the clicked
 * intent and re-selects its row.
 */
package app.bringtofront2

import android.view.View
import android.widget.AdapterView

internal class IntentItemClickListener(val dialog: BringToFrontDialog) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
            dialog.listSelected(parent, view, position, id)

}
