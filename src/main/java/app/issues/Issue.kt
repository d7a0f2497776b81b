package app.issues

import java.util.Date

/**
 * A task of the task manager (a Redmine-style issue) as the task screens read and edit it; Issue2
 * holds one from the EMC REST API.
 */
interface Issue {
    fun getId(): Int

    fun getSubject(): String?

    fun getDescription(): String?

    fun getCreatedOn(): Date?

    fun getUpdatedOn(): Date?

    fun getStartDate(): Date?

    fun getDueDate(): Date?

    fun getDoneRatio(): Int

    fun setDoneRatio(doneRatio: Int)

    fun getSpentHours(): Float

    fun setSpentHours(hours: Float)

    fun getPriorityName(): String?

    fun setPriorityName(priorityName: String)

    fun getStatusId(): Int

    fun getStatusOrDefaultId(): Int

    fun setStatusId(statusId: Int)

    fun getTrackerName(): String

    fun setTrackerName(value: String)

    /** 0 for a top-level task. */
    fun getParentIssueId(): Int

    fun getChildrenIds(): List<Int>

    fun isGroupAssigned(): Boolean

    fun getAssignee(): User2

    fun getAttachments(): List<Attachable>

    fun getCustomFields(): Collection<CustomFieldItem>

    fun setCustomFields(customFields: Collection<CustomFieldItem>)

    fun getJournals(): List<Journal2>

    /** Notes sent with the next update; they become a journal entry on the server. */
    fun setNotes(notes: String?)

    fun getLastNote(): String?
}
