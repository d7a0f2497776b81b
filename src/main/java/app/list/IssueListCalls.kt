package app.list

import app.context.ActionBarController
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.location2.ShareLocationInteractor
import app.model2.UserEntry
import app.issues.Issue
import app.issues2.IssueListAdapter
import app.issues2.IssueListItem

// The task list's names for members of its adapter, its tasks and its action bar.

/** The level the adapter lists: the id of the parent task, 0 at the root ([IssueListAdapter.mode]). */
internal var IssueListAdapter.sourceId: Int
    get() = mode
    set(value) {
        mode = value
    }

/** Every task of the level ([IssueListAdapter.mIssues]). */
internal val IssueListAdapter.allIssues: MutableList<IssueListItem>
    get() = mIssues

/** The tasks the status filter lets through ([IssueListAdapter.mFilteredIssues]). */
internal val IssueListAdapter.filteredIssues: MutableList<IssueListItem>
    get() = mFilteredIssues

/** Redraws every row. */
internal fun IssueListAdapter.invalidate() = notifyDataSetChanged()

/** The title of a task: its subject. */
internal val Issue.title: String?
    get() = getSubject()

/** The ids of a task's subtasks. */
internal val Issue.childrenId: List<Int>?
    get() = getChildrenIds()

/**
 * Whether a task change may carry the user's position: the user shares their position (the
 * share-location feature is on).
 */
internal fun UserEntry.canShareLocation(): Boolean =
    AppComponentHolder.getModule(FeatureManager::class.java).isFeatureEnabled(ShareLocationInteractor::class.java)

/** Rebuilds the open action bar's entries ([ActionBarController.refresh]). */
internal fun ActionBarController.update() = refresh()
