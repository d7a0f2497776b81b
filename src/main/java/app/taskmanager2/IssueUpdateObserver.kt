/*
 * Handles one server response for a task update event. It maps the REST issue to a domain Issue
 * and either stores it in the adapter's mOrders or removes that id. Then it shows notifications,
 * refreshes related parent and child issues and informs the adapter listener. Keeping an issue
 * depends on the adapter's visibility check and, in AMBULANCE work mode, on the ambulanceStatusIds
 * whitelist. The event passed to the constructor decides which notification is shown. Both error
 * and completion switch the adapter's loading state off.
 */
package app.taskmanager2

import app.issues.Issue
import app.issues.IssueMappers
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueRest
import app.di.AppComponentHolder
import java.util.concurrent.atomic.AtomicBoolean
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import tasks.TaskUpdate
import tasks.TaskUpdate.Action
import io.reactivex.observers.DisposableObserver
import com.norvivex.flex.AppSettings

/** Обработчик данных с сервера. */
class IssueUpdateObserver(
	private val adapter: NewTaskManagerAdapter,
	private val event:   TaskUpdate
) : DisposableObserver<Any>() {
	override fun onNext(updatedIssue: Any) {
		// Starts false and is set only in the removal branch below; the notification and listener
		// steps read it.
		val isNew = AtomicBoolean()

		// The response must be an IssueRest; any other type fails the cast.
		val eventIssue = IssueMappers.toDomain(updatedIssue as IssueRest)
		val eventModel = eventIssue

		// Read before mOrders is changed, so it holds the previous version that the change summary
		// compares against.
		val oldIssue = adapter.mOrders[eventModel.id]
		// В режиме скорой помощи задачи с прочими статусами не показываются.
		val isFilteredOutByStatus = adapter.settings.workMode == AppSettings.WorkMode.AMBULANCE
				&& !NewTaskManagerAdapter.ambulanceStatusIds.contains(eventModel.statusOrDefaultId)
		Logger2.info("NewTaskManagerAdapter", IssueFilterMessage(isFilteredOutByStatus, adapter, eventIssue).invoke())
		AutoTagLogger.debug {
			"onUpdateListIssues: isFilteredOutByStatus=$isFilteredOutByStatus, old=${oldIssue?.statusId}, new=${eventIssue.statusId}"
		}

		// Each branch yields the issue to report: the stored new version, or the value removed
		// from mOrders. That value is null when no entry existed, so an issue never listed causes
		// no further work.
		val issue = when {
			adapter.isVisibleTo(eventIssue) && !isFilteredOutByStatus -> {
				adapter.mOrders[eventModel.id] = eventIssue
				eventIssue
			}
			else -> {
				isNew.set(true)
				adapter.mOrders.remove(eventModel.id)
			}
		}

		if (issue != null) {
			adapter.showNotificationForIssue(issue, oldIssue, eventIssue, isNew)
			adapter.updateParentIssueIfNeeded(issue)
			adapter.updateChildrenIssuesIfNeeded(issue)
			adapter.updateAdapterIfNeeded(issue, isNew.get())
		}

	}

	/**
	 * A parentIssueId of zero counts as no parent. Otherwise the id stored in pendingRemovals
	 * under this issue's id is used, and it is refreshed only if mOrders still holds it.
	 */
	private fun NewTaskManagerAdapter.updateParentIssueIfNeeded(issue: Issue) {
		when {
			issue.parentIssueId != 0 && mOrders.containsKey(issue.parentIssueId) -> {
				refreshIssue(issue.parentIssueId)
			}
			pendingRemovals.containsKey(issue.id)
					&& mOrders.containsKey(pendingRemovals[issue.id]) -> {
				pendingRemovals[issue.id]?.let(::refreshIssue)
			}
		}
	}

	/**
	 * Null or empty childrenIds skip the loop; every child id is refreshed, whether or not mOrders
	 * contains it.
	 */
	private fun NewTaskManagerAdapter.updateChildrenIssuesIfNeeded(issue: Issue) {
		issue.childrenIds?.takeIf { it.isNotEmpty() }?.let { childrenIds ->
			for (id in childrenIds) {
				refreshIssue(id)
			}
		}
	}

	private fun NewTaskManagerAdapter.showNotificationForIssue(issue: Issue, old: Issue?, eventIssue: Issue, isNew: AtomicBoolean) {
		when {
			isVisibleTo(issue) -> {
				// When a previous version exists, this branch ends at the return below, so the
				// per-action switch only sees issues that had no entry in mOrders.
				old?.let {
					when {
						event.action == Action.CREATE && event.changes == null -> {
							for (id in event.ids) {
								notifier.showSimpleNotification(id, issue.subject, false, false)
							}
						}
						else -> {
							val changes = event.changes
							// CREATE with non-empty changes formats the journal details; every
							// other case builds a diff of old against eventIssue. For example,
							// EDIT with changes present goes to buildChangeSummary.
							val summary = if (event.action == Action.CREATE && !changes.isNullOrEmpty()) {
								IssueDiffFormatter.formatJournalDetails(changes)
							} else {
								val resources = AppComponentHolder.resources2
								IssueDiffFormatter.buildChangeSummary(
									resources, currentUser, old, eventIssue, changes
								)
							}
							if (summary.isNotBlank()) {
								notifier.showUpdatedTaskNotification(issue.id, issue.subject, summary)
							}
						}
					}

					return
				}

				// Reached only for a visible issue that had no previous entry in mOrders.
				when (event.action) {
					Action.EDIT -> {
						when {
							// EDIT without changes gives a simple notification when isNew is set,
							// and otherwise an update notification with an empty summary.
							isNew.get() && event.changes == null -> {
								notifier.showSimpleNotification(issue.id, issue.subject, false, true)
							}
							event.changes == null -> {
								notifier.showUpdatedTaskNotification(issue.id, issue.subject, "")
							}
							else -> {
								val changes = IssueDiffFormatter.formatJournalDetails(event.changes!!)
								if (changes.isNotBlank()) {
									notifier.showUpdatedTaskNotification(issue.id, issue.subject, changes)
								}
							}
						}
					}
					Action.CREATE -> {
						if (event.changes == null) {
							for (id in event.ids) {
								notifier.showSimpleNotification(id, issue.subject, false, false)
							}
						} else if (!event.changes.isNullOrEmpty()) {
							val changes = IssueDiffFormatter.formatJournalDetails(event.changes!!)
							if (changes.isNotBlank()) {
								notifier.showUpdatedTaskNotification(issue.id, issue.subject, changes)
							}
						}
					}
					Action.DELETE -> {
						// DELETE with changes present shows nothing.
						if (event.changes == null) {
							for (id in event.ids) {
								notifier.showSimpleNotification(id, issue.subject, true, false)
							}
						}
					}
				}
			}
			// An issue that is not visible only gets notifications for CREATE, following the same
			// rules as a visible issue without a previous entry.
			event.action == Action.CREATE && event.changes == null -> {
				for (id in event.ids) {
					notifier.showSimpleNotification(id, issue.subject, false, false)
				}
			}
			event.action == Action.CREATE && !event.changes.isNullOrEmpty() -> {
				val changes = IssueDiffFormatter.formatJournalDetails(event.changes!!)
				if (changes.isNotBlank()) {
					notifier.showUpdatedTaskNotification(issue.id, issue.subject, changes)
				}
			}
		}
	}

	/**
	 * A false flag reports onIssueRemoved and a true flag reports onIssueAdded; nothing is
	 * reported when no listener is set.
	 */
	private fun NewTaskManagerAdapter.updateAdapterIfNeeded(issue: Issue, new: Boolean) {
		if (new.not()) {
			listener?.onIssueRemoved(issue)
		} else {
			listener?.onIssueAdded(issue)
		}
	}

	/**
	 * Leaves the adapter in the same non-loading state as onComplete.
	 */
	override fun onError(e: Throwable) {
		Logger2.error("NewTaskManagerAdapter", "onUpdateListIssues: error: $e")
		adapter.setLoading(false)
	}

	override fun onComplete() {
		adapter.setLoading(false)
	}
}
