/*
 * Keeps the adapter's selected flags in step with the spinner. Picking position 0 returns the
 * currently selected item, so that selection stays as it is.
 */
package ui.spinner

import android.view.View
import android.widget.AdapterView

internal class SpinnerSelectionListener(private val adapter: IssueSpinnerAdapter) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Clears every selected flag.
        adapter.selectItem(null)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = adapter.getItem(position)
        adapter.selectItem(item)
    }
}
