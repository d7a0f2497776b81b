/*
 * Handles a finger lift on an issue spinner. When the adapter reports the current selection as not
 * enabled, it opens the fragment's own dropdown and consumes the event. Down, move and every other
 * case return false to the spinner.
 */
package ui.spinner

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import app.issuedetails.EditIssueFragment

internal class SpinnerTouchListener(
    private val adapter: IssueSpinnerAdapter,
    private val owner: EditIssueFragment,
    private val spinner: AppCompatSpinner,
    private val title: String,
    private val wrappedItems: List<SpinnerItem>
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_UP && !adapter.isEnabled(EditIssueFragment.findSelection(owner, spinner))) {
            EditIssueFragment.openDropdown(owner, title, wrappedItems, adapter, spinner)
            true
        } else false
    }
}
