/*
 * Compares two versions of an issue and renders the differences as plain text, one line per field:
 * "Field: old -> new" for a change or "Field: value" for a plain field. buildChangeSummary is the
 * entry point, and every helper writes into the one StringBuilder it creates. With no remote
 * change list, buildChangeSummary runs every field helper in a fixed order, falls back to the
 * newest journal's details if nothing was written, then appends notes. With a remote list, it runs
 * only the helpers named by each change, with newIssue true so unchanged values still appear.
 * formatJournalDetails renders a change list directly and resolves assignee ids to user names
 * through the UserManager taken from the app component.
 */
package app.taskmanager2

import android.content.res.Resources
import android.text.TextUtils
import app.analytics.logW
import app.di.AppComponentHolder
import app.issues.Attachable
import app.issues.Issue
import app.model2.UserEntry
import app.provider.UserManager
import tasks.TaskUpdate
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own, so the order in which the helpers are called is exactly the order of
 * lines in the resulting text.
 */
object IssueDiffFormatter {

    /**
     * One entry of the newest journal that has details; getLastJournalDetails fills the three
     * fields from a detail's name, displayText and linkUrl, in that order, and data-class equality
     * lets two such lists be compared by content.
     */
    data class LastJournalDetails(
        val fieldName: String,
        val oldFieldValue: String,
        val newFieldValue: String
    )

    /**
     * Writes the assignee line; a changed login produces a change line with an empty old side, so
     * only the new assignee's name is shown.
     */
    private fun appendAssignee(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        currentUserEntry: UserEntry,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        /**
         * Both assignees are reset before their logins are read; issue1's assignee may be null and
         * is then skipped, while issue2's is used without a null check.
         */
        issue1.assignee?.reset()
        issue2.assignee.reset()
        /**
         * When issue1 has no assignee the left side is null, so any non-null login on issue2
         * counts as a change.
         */
        if (issue1.assignee?.getLogin() != issue2.assignee.getLogin()) {
            val name = with(issue2.assignee) {
                // A null or blank login falls back to the current user's name only when the
                // assignee id equals currentUserEntry.userId, otherwise to an empty string; for
                // example a blank login with a matching id yields currentUserEntry.name.
                getLogin()?.takeIf { it.isNotBlank() }
                    ?: if (getId() == currentUserEntry.userId) {
                        currentUserEntry.name
                    } else ""
            }
            appendChange(
                sb,
                resources.getString(R.string.assignee),
                "",
                name
            )
        } else if (newIssue) {
            // Same name fallback as above, used when the login is unchanged but the caller asked
            // for every field to be written.
            val name = with(issue2.assignee) {
                getLogin()?.takeIf { it.isNotBlank() }
                    ?: if (getId() == currentUserEntry.userId) {
                        currentUserEntry.name
                    } else ""
            }
            appendField(
                sb,
                resources.getString(R.string.assignee),
                name
            )
        }
    }

    private fun appendAttachments(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        // Attachments are compared as comma-separated file-name lists, so the same files in a
        // different order count as a change; for example two files a.png and b.pdf give "a.png,
        // b.pdf".
        val oldAttachments = issue1.attachments.joinToString(
            transform = Attachable::getFileName
        )
        val newAttachments = issue2.attachments.joinToString(
            transform = Attachable::getFileName
        )
        if (oldAttachments != newAttachments) {
            appendChange(sb, resources.getString(R.string.attachments), oldAttachments, newAttachments)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.attachments), newAttachments)
        }
    }

    private fun appendCustomFields(
        issue1: Issue,
        issue2: Issue,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        // associate keeps the last value when two custom fields share a name, so a repeated name
        // yields one line.
        val oldCfMap = issue1.customFields.associate { it.getName() to it.getValue() }
        val newCfMap = issue2.customFields.associate { it.getName() to it.getValue() }
        // Only fields present in issue2 are visited, so a custom field that exists only on issue1
        // produces no line.
        newCfMap.forEach { entry ->
            val name = entry.key ?: ""
            // A field missing from issue1 compares as an empty string, so a new field with value x
            // is written as "Name:  -> x"; null values on both sides compare equal as empty
            // strings.
            val oldValue = oldCfMap[entry.key] ?: ""
            val newValue = entry.value ?: ""
            if (oldValue != newValue) {
                appendChange(sb, name, oldValue, newValue)
            } else if (newIssue) {
                appendField(sb, name, newValue)
            }
        }
    }

    private fun appendDescription(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        val oldDescription = issue1.description
        val newDescription = issue2.description
        if (oldDescription != newDescription) {
            appendChange(sb, resources.getString(R.string.description), oldDescription, newDescription)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.description), newDescription)
        }
    }

    private fun appendDoneRatio(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        // The ratios are compared in their string form; for example 30 and 50 give a change line
        // reading "30 -> 50" under the process_percent label.
        val oldDoneRatio = issue1.doneRatio.toString()
        val newDoneRatio = issue2.doneRatio.toString()
        if (oldDoneRatio != newDoneRatio) {
            appendChange(sb, resources.getString(R.string.process_percent), oldDoneRatio, newDoneRatio)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.process_percent), newDoneRatio)
        }
    }

    private fun appendDueDate(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        // Both dates go through formatDate, so two null dates compare equal as empty strings and
        // produce no line unless newIssue is true.
        val oldDate = formatDate(issue1.dueDate)
        val newDate = formatDate(issue2.dueDate)
        if (oldDate != newDate) {
            appendChange(sb, resources.getString(R.string.due_date), oldDate, newDate)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.due_date), newDate)
        }
    }

    /**
     * Plain "Field: value" line used when a value is unchanged but still has to be shown; the
     * returned builder is the same instance that was passed in.
     */
    private fun appendField(sb: StringBuilder, fieldName: String, newValue: String): StringBuilder {
        sb.appendLine("$fieldName: $newValue")
        return sb
    }

    private fun appendNotes(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        // Notes are compared through getLatestNotes, so a journal note on either issue can cause a
        // change line even when issue.notes is empty.
        val oldNotes = getLatestNotes(issue1)
        val newNotes = getLatestNotes(issue2)
        if (oldNotes != newNotes) {
            appendChange(sb, resources.getString(R.string.emc_notes), oldNotes, newNotes)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.emc_notes), newNotes)
        }
    }

    private fun appendPriority(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        val oldPriority = issue1.priorityName
        val newPriority = issue2.priorityName
        if (oldPriority != newPriority) {
            appendChange(sb, resources.getString(R.string.priority), oldPriority, newPriority)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.priority), newPriority)
        }
    }

    private fun appendSpentHours(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        // Spent hours are compared as strings, so a line appears only when their string forms
        // differ.
        val oldSpentHours = issue1.spentHours.toString()
        val newSpentHours = issue2.spentHours.toString()
        if (oldSpentHours != newSpentHours) {
            appendChange(sb, resources.getString(R.string.emc_spent_hours), oldSpentHours, newSpentHours)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.emc_spent_hours), newSpentHours)
        }
    }

    private fun appendStartDate(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        val oldDate = formatDate(issue1.startDate)
        val newDate = formatDate(issue2.startDate)
        if (oldDate != newDate) {
            appendChange(sb, resources.getString(R.string.start_date), oldDate, newDate)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.start_date), newDate)
        }
    }

    private fun appendStatus(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        // Status names are resolved through NewTaskManagerAdapter, so two different ids that
        // resolve to the same name, or both to empty, produce no change line.
        val oldStatus = getStatusName(issue1)
        val newStatus = getStatusName(issue2)
        if (oldStatus != newStatus) {
            appendChange(sb, resources.getString(R.string.status), oldStatus, newStatus)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.status), newStatus)
        }
    }

    private fun appendSubject(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        val oldSubject = issue1.subject
        val newSubject = issue2.subject
        if (oldSubject != newSubject) {
            appendChange(sb, resources.getString(R.string.subject), oldSubject, newSubject)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.subject), newSubject)
        }
    }

    private fun appendTracker(
        issue1: Issue,
        issue2: Issue,
        resources: Resources,
        sb: StringBuilder,
        newIssue: Boolean
    ) {
        val oldTracker = issue1.trackerName
        val newTracker = issue2.trackerName
        if (oldTracker != newTracker) {
            appendChange(sb, resources.getString(R.string.tracker), oldTracker, newTracker)
        } else if (newIssue) {
            appendField(sb, resources.getString(R.string.tracker), newTracker)
        }
    }

    private fun appendChange(
        sb: StringBuilder,
        fieldName: String,
        oldValue: String,
        newValue: String
    ): StringBuilder {
        // Each change ends with appendLine, which appends '\n'; for example a status change gives
        // "Status: New -> Closed\n".
        sb.append(fieldName)
            .append(": ")
            .append(oldValue)
            .append(" -> ")
            .append(newValue)
            .appendLine()
        return sb
    }

    /**
     * Builds a details string, one line per change.
     */
    fun formatJournalDetails(details: List<TaskUpdate.Change>): String {
        val sb = StringBuilder()
        // AppComponentHolder.component must be set before this is called, because the !! throws
        // when it is null.
        val serviceManager = AppComponentHolder.component!!
        val userManager = serviceManager.getComponent(UserManager::class.java)
        for (detail in details) {
            val value = getReadableValue(userManager, detail)
            // The old side is always empty and the raw field key is used as the label, so each
            // line reads like "assigned_to:  -> name".
            appendChange(sb, detail.field, "", value)
        }
        return sb.toString()
    }

    /**
     * Returns the summary with surrounding whitespace trimmed, so an empty string means no
     * differences were found.
     */
    fun buildChangeSummary(
        resources: Resources,
        currentUser: UserEntry,
        oldIssue: Issue,
        newIssue: Issue,
        remoteIssueChanges: List<TaskUpdate.Change>?
    ): String {
        val sb = StringBuilder()
        // A null change list means the caller has no server-side list, so every field is diffed
        // between the two issues.
        if (remoteIssueChanges == null) {
            appendSubject(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendDescription(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendStatus(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendPriority(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendTracker(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendDoneRatio(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendAssignee(
                oldIssue,
                newIssue,
                resources,
                currentUser,
                sb,
                false
            )
            appendStartDate(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendDueDate(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendSpentHours(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            appendCustomFields(
                oldIssue,
                newIssue,
                sb,
                false
            )
            appendAttachments(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
            // The journal fallback runs only when none of the field helpers above wrote anything;
            // notes are appended afterwards and do not count toward this check.
            if (sb.isEmpty()) {
                val oldDetails = getLastJournalDetails(oldIssue)
                val newDetails = getLastJournalDetails(newIssue)
                // Compared by content through LastJournalDetails equality; when the newest detail
                // lists are equal, nothing is added here.
                if (oldDetails != newDetails) {
                    // Each detail of the newer issue's newest journal becomes one output line; the
                    // collection produced by map is not used, only the lines written as a side
                    // effect.
                    val iterator = newDetails.map {
                        // Raw field keys, in both their id and name forms, map to the same
                        // localized labels as the field helpers use; unknown keys are used as the
                        // label unchanged.
                        val name = when (it.fieldName) {
                            "status_id", "status" -> resources.getString(R.string.status)
                            "spent_hours" -> resources.getString(R.string.emc_spent_hours)
                            "attachment", "attachments" -> resources.getString(R.string.attachments)
                            "subject" -> resources.getString(R.string.subject)
                            "description" -> resources.getString(R.string.description)
                            "start_date" -> resources.getString(R.string.start_date)
                            "priority", "priority_id" -> resources.getString(R.string.priority)
                            "tracker", "tracker_id" -> resources.getString(R.string.tracker)
                            "done_ratio" -> resources.getString(R.string.process_percent)
                            "assigned_to_group", "assigned_to" -> resources.getString(R.string.assignee)
                            "notes" -> resources.getString(R.string.emc_notes)
                            "due_date" -> resources.getString(R.string.due_date)
                            else -> it.fieldName
                        }
                        // Id fields are turned into display names; toInt throws on a non-numeric
                        // value, and findTrackerName or findPriorityName throw when no entry has
                        // that id, so any such failure falls into the catch below.
                        val (oldValue, newValue) = try {
                            when (it.fieldName) {
                                "status_id" -> Pair(
                                    NewTaskManagerAdapter.getStatusName(it.oldFieldValue.toInt()).orEmpty(),
                                    NewTaskManagerAdapter.getStatusName(it.newFieldValue.toInt()).orEmpty()
                                )

                                "attachment" -> Pair("", it.newFieldValue)

                                "tracker_id" -> Pair(
                                    findTrackerName(it.oldFieldValue),
                                    findTrackerName(it.newFieldValue)
                                )

                                "priority_id" -> Pair(
                                    findPriorityName(it.oldFieldValue),
                                    findPriorityName(it.newFieldValue)
                                )

                                else -> Pair(
                                    it.oldFieldValue,
                                    it.newFieldValue
                                )
                            }
                        } catch (e: Exception) {
                            // On failure the warning is logged and the raw strings are kept; for
                            // example a priority_id detail whose value is "abc" is shown as "abc"
                            // rather than as a name.
                            logW { e.toString() }
                            Pair(
                                it.oldFieldValue,
                                it.newFieldValue
                            )
                        }
                        // The check uses the raw old value, not the resolved one, so a status_id
                        // detail with an empty old value (which fails toInt and falls back to raw
                        // strings) is written as a plain field.
                        if (it.oldFieldValue.isEmpty()) {
                            appendField(
                                sb, name, newValue
                            )
                        } else {
                            appendChange(
                                sb, name, oldValue, newValue
                            )
                        }
                    }
                }
            }
            // Notes are appended after the journal fallback, so they appear last and never affect
            // whether the fallback runs.
            appendNotes(
                oldIssue,
                newIssue,
                resources,
                sb,
                false
            )
        } else {
            // Each change's field key selects one helper and keys not listed are ignored; a key
            // listed twice writes its line twice, and newIssue true makes unchanged values appear
            // as plain fields.
            remoteIssueChanges.forEach {
                when (it.field) {
                    "subject" -> appendSubject(oldIssue, newIssue, resources, sb, true)
                    "description" -> appendDescription(oldIssue, newIssue, resources, sb, true)
                    "status" -> appendStatus(oldIssue, newIssue, resources, sb, true)
                    "priority" -> appendPriority(oldIssue, newIssue, resources, sb, true)
                    "tracker" -> appendTracker(oldIssue, newIssue, resources, sb, true)
                    "done_ratio" -> appendDoneRatio(oldIssue, newIssue, resources, sb, true)
                    "assigned_to", "assigned_to_group" -> appendAssignee(
                        oldIssue,
                        newIssue,
                        resources,
                        currentUser,
                        sb,
                        true
                    )

                    "start_date" -> appendStartDate(oldIssue, newIssue, resources, sb, true)
                    "due_date" -> appendDueDate(oldIssue, newIssue, resources, sb, true)
                    "notes" -> appendNotes(oldIssue, newIssue, resources, sb, true)
                    "spent_hours" -> appendSpentHours(oldIssue, newIssue, resources, sb, true)
                    "attachment", "attachments" -> appendAttachments(
                        oldIssue,
                        newIssue,
                        resources,
                        sb,
                        true
                    )

                    "custom_fields" -> appendCustomFields(oldIssue, newIssue, sb, true)
                }
            }
        }
        // trim drops the '\n' left by the last appendLine as well as any leading whitespace.
        return sb.toString().trim()
    }

    /**
     * Dates are formatted with a two-digit day and month, a four-digit year and a 24-hour time
     * with seconds in the English locale, so dates that differ only by seconds count as a change.
     */
    private fun formatDate(date: Date?): String {
        return if (date != null) {
            // A new formatter is created on each call rather than stored in the object.
            SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.ENGLISH).format(date)
        } else {
            ""
        }
    }

    /**
     * Takes the newest journal that has any details; an issue without such a journal yields an
     * empty list.
     */
    private fun getLastJournalDetails(issue: Issue): List<LastJournalDetails> {
        val lastJournalWithDetails = issue.journals.lastOrNull { it.details.isNotEmpty() }
        // Details missing a name, display text or link are dropped, which makes the !! below
        // succeed for every entry that is kept.
        return lastJournalWithDetails?.details
            ?.filter { it.name != null && it.displayText != null && it.linkUrl != null }
            ?.map { LastJournalDetails(it.name!!, it.displayText!!, it.linkUrl!!) }
            ?: emptyList()
    }

    /**
     * Prefers the issue's own notes, then the notes of the newest journal that has any, and
     * returns an empty string when none exist; TextUtils.isEmpty treats null as empty.
     */
    fun getLatestNotes(issue: Issue): String {
        if (!TextUtils.isEmpty(issue.notes)) {
            return issue.notes
        }
        val journals = issue.journals
        for (i in journals.size - 1 downTo 0) {
            if (!TextUtils.isEmpty(journals[i].notes)) {
                return journals[i].notes.orEmpty()
            }
        }
        return ""
    }

    /**
     * Resolves the user name for assignee fields; other values are returned as is.
     */
    private fun getReadableValue(
        userManager: UserManager,
        detail: TaskUpdate.Change
    ): String {
        return if (detail.field == "assigned_to" || detail.field == "assigned_to_group") {
            // A non-numeric value, or an id the UserManager cannot resolve, falls back to the raw
            // value; for example "17" becomes that user's name only if user 17 is known, and
            // otherwise stays "17".
            detail.value.toIntOrNull()?.let { userId ->
                userManager.getUser(userId)?.name ?: detail.value
            } ?: detail.value
        } else {
            detail.value
        }
    }

    fun getStatusName(order: Issue): String {
        // An unknown status id resolves to an empty string instead of null.
        return NewTaskManagerAdapter.getStatusName(order.statusId).orEmpty()
    }

    private fun findPriorityName(priorityId: String): String {
        // Throws on a non-numeric id, and the !! throws when no priority has that id;
        // buildChangeSummary relies on catching both cases.
        val id = priorityId.toInt()
        return NewTaskManagerAdapter.priorities
            .find { it.id == id }!!.name
    }

    private fun findTrackerName(trackerId: String): String {
        // Same contract as findPriorityName, applied to the tracker list: a non-numeric or unknown
        // id throws, and the caller falls back to raw values.
        val id = trackerId.toInt()
        return NewTaskManagerAdapter.trackers
            .find { it.id == id }!!.name
    }
}
