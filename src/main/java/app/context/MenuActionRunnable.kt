/*
 * Runs one of two deferred menu updates chosen by kind, with inputs held as untyped slots and cast
 * only when run. Kind 0 re-prepares the controller's action mode and, if that succeeds, clears the
 * selection, closes the item's submenu and performs the overflow menu action. Any other kind
 * rebuilds a task list fragment's action menu for one issue. The caller must put objects of the
 * types each branch casts to into the matching slots, or run throws ClassCastException.
 */
package app.context

import android.view.ActionMode
import android.view.MenuItem
import app.issues.Issue
import app.issues2.IssueListItem
import app.list.ListProviderAdapter
import app.list.OrderItemsProvider
import app.list.TaskListFragment
import com.norvivex.flex.novatek.R

class MenuActionRunnable : Runnable {
    /**
     * Slot order for kind 0 is controller, menu item, action mode; for any other kind it is
     * fragment, issue, list item.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?

    // 0: reopen the overflow menu, otherwise: refresh the task list's action menu
    private val kind: Int

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int
    ) {
        this.first = first
        this.second = second
        this.third = third
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                val controller = first as ActionBarController
                val menuItem = second as MenuItem
                val actionMode = third as ActionMode
                val mode = controller.actionMode
                // The rest happens only when onPrepareActionMode returns true; mode!! throws if
                // the controller has no action mode.
                if (controller.onPrepareActionMode(mode!!, mode.menu)) {
                    controller.clearSelection()
                    // The submenu is closed before the overflow action is performed in the action
                    // mode's menu.
                    menuItem.subMenu!!.close()
                    actionMode.menu.performIdentifierAction(R.id.overflow_menu, 0)
                }
            }
            else -> {
                val fragment = first as TaskListFragment
                val order = second as Issue
                val viewHolder = third as IssueListItem
                fun updateActionMenu(
                    fragment: TaskListFragment,
                    order: Issue,
                    viewHolder: IssueListItem
                ) {
                    // Order of the rebuild: clear the menu, add the list item's provider, add the
                    // order items provider, then update the issue; a null actionMenu skips each
                    // step.
                    if (fragment.actionMenu != null) {
                        fragment.actionMenu!!.clear()
                    }
                    if (fragment.actionMenu != null) {
                        fragment.actionMenu!!.addProvider(ListProviderAdapter(viewHolder))
                    }
                    // The order items provider is added only when the fragment may edit this
                    // issue's fields.
                    if (fragment.canEditFields(order.fields)) {
                        if (fragment.actionMenu != null) {
                            fragment.actionMenu!!.addProvider(OrderItemsProvider(fragment, order))
                        }
                    }
                    if (fragment.actionMenu != null) {
                        // The issue is taken from the view holder, not from the order slot, and
                        // passed with an empty string.
                        fragment.actionMenu!!.updateIssue(viewHolder.issue, "")
                    }
                }

                updateActionMenu(fragment, order, viewHolder)
            }
        }
    }
}
