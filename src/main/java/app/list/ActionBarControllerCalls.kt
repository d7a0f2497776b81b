package app.list

import app.context.ActionBarController
import app.context.NavEntryProvider
import app.issues.Issue

// The task list's names for members of ActionBarController.

/** Drops the selected task and closes the action bar ([ActionBarController.clearSelection]). */
internal fun ActionBarController.reset() = clearSelection()

/** Closes the action bar without telling the selection listener ([ActionBarController.close]). */
internal fun ActionBarController.hide() = close()

/** Makes [provider] the only source of the action bar's entries. */
internal fun ActionBarController.setActionsProvider(provider: NavEntryProvider?) {
    clearProviders()
    addProvider(provider)
}

/** Opens the action bar for [item] under [title] ([ActionBarController.selectItem]). */
internal fun ActionBarController.showFor(item: Any?, title: String?) = selectItem(item, title)

/** The same as [showFor]. */
internal fun ActionBarController.setTitle(item: Any?, title: String?) = selectItem(item, title)

/** Drops every entry provider ([ActionBarController.clearProviders]). */
internal fun ActionBarController.clear() = clearProviders()

/** The edit entry of [data] ([TaskListFragment.createEditAction]). */
internal fun TaskListFragment.buildEditAction(data: Issue) = createEditAction(data)
