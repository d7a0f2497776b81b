package app.list

import android.view.MenuItem
import com.norvivex.flex.novatek.R

/**
 * Marks the screen highlighted, refreshes the options menu and shows the
 * new-issue input dialog.
 */
public class NewIssueMenuListener(val taskListScreen: TaskListFragment)
    : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val screen = taskListScreen
        // Set before invalidateOptionsMenu so the rebuilt menu sees the highlight.
        screen.highlighted = true
        val activity = screen.getHostActivity()
        // Without a host activity the menu is not refreshed, but the dialog still opens.
        if (activity != null) {
            activity.invalidateOptionsMenu()
        }
        val ctx = screen.getHostContext()
        val okLambda = NoteSubmitLambda(screen)
        val dialog = InputDialog(ctx, null, false, R.string.feature_emc_new_issue_title,
            null, R.string.feature_emc_new_issue_name,
            R.string.feature_emc_new_issue_hint, R.string.btn_create, R.string.btn_cancel,
            okLambda, 1374)
        dialog.show()
        return true

    }
}
