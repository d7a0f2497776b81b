/*
 * Handles the new-issue menu item: it sets the screen's highlighted flag, rebuilds the options
 * menu while an activity is attached, and opens an input dialog whose result goes to
 * NoteSubmitLambda.
 */
package app.list

import android.view.MenuItem
import app.dialog2.InputDialog
import com.norvivex.flex.novatek.R

/**
 * Marks the screen highlighted, refreshes the options menu and shows the
 * new-issue input dialog.
 */
public class NewIssueMenuListener(val taskListScreen: TaskListFragment)
    : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val screen = taskListScreen
        screen.highlighted = true
        val activity = screen.activity
        // activity is null while the fragment is detached, and the menu refresh is skipped then.
        if (activity != null) {
            activity.invalidateOptionsMenu()
        }
        // requireContext throws if the fragment is detached.
        val ctx = screen.requireContext()
        val okLambda = NoteSubmitLambda(screen)
        val dialog = InputDialog(ctx, title = ctx.getString(R.string.feature_emc_new_issue_title),
            messageRes = R.string.feature_emc_new_issue_name,
            hintRes = R.string.feature_emc_new_issue_hint, ok = R.string.btn_create, cancel = R.string.btn_cancel,
            onResult = okLambda)
        dialog.show()
        return true

    }
}
