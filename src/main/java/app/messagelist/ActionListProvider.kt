/*
 * Returns the shared action list only for MessageListViewModel.Action entries; any other entry,
 * null included, gets null and so no menu items.
 */
package app.messagelist

import app.context.FeatureMenuItem
import app.context.NavEntryProvider

class ActionListProvider(private val actionList: ArrayList<FeatureMenuItem>) : NavEntryProvider {
    override fun getNavEntries(entry: Any?): List<FeatureMenuItem>? {
        return if (entry !is MessageListViewModel.Action) {
            null
        } else {
            actionList
        }
    }
}
