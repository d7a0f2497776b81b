package app.list

import android.view.MenuItem

/** Menu click that opens the task list's filter dialog. */
public class OptionsMenuClickListener(
    private val taskListScreen: TaskListFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val screen = taskListScreen
        screen.showFilterDialog()
        // Returning true marks the click as handled.
        return true

    }
}
