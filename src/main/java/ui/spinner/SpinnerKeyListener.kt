/*
 * Handles the D-pad center key on an issue spinner. When the adapter reports the current selection
 * as not enabled, it opens the fragment's own dropdown with the stored title and items and
 * consumes the key. Otherwise it returns false so the spinner handles the key.
 */
package ui.spinner

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import app.issuedetails.EditIssueFragment

internal class SpinnerKeyListener(
    private val adapter: IssueSpinnerAdapter,
    private val owner: EditIssueFragment,
    private val spinner: AppCompatSpinner,
    private val title: String,
    private val wrappedItems: List<SpinnerItem>
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !adapter.isEnabled(EditIssueFragment.findSelection(owner, spinner))) {
            EditIssueFragment.openDropdown(owner, title, wrappedItems, adapter, spinner)
            true
        } else false
    }
}
