/*
 * Supplies the menu entries for the issue editing fragment. Each call returns a new list holding
 * the same single save entry, bound to the fragment passed in, and the item argument is never
 * read.
 */
package ui.spinner

import app.context.NavEntryProvider
import app.context.FeatureMenuItem
import app.covert.ui.IssueFormSaver
import app.context.FeatureMenuItems
import app.taskmanager2.TaskManagerFeature
import com.norvivex.flex.novatek.R
import app.issuedetails.EditIssueFragment

class ActionItemsProvider(private val owner: EditIssueFragment) : NavEntryProvider {

    /**
     * The list is built as mutable but returned as List, so callers see it as read-only.
     */
    override fun getNavEntries(item: Any?): List<FeatureMenuItem> =
        mutableListOf<FeatureMenuItem>().apply {
            // Supplies a single entry for saving an issue, handled by IssueFormSaver with this
            // dropdown as its owner.
            add(
                FeatureMenuItems.createDispatcherItem(
                    R.string.save_issue,
                    0,
                    500,
                    true,
                    TaskManagerFeature::class.java,
                    IssueFormSaver(owner)
                )
            )
        }
}
