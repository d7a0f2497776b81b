/*
 * Holds one issue record as raw strings and reference objects, and presents it through Issue and
 * SignatureListener. Dates stay as stored strings and are parsed by DateUtils on every read. The
 * priority and tracker setters look names up in NewTaskManagerAdapter's shared priorities and
 * trackers lists, so those lists must be filled before a name can be applied. Null collections
 * read back as empty lists, and getLastNote prefers the last journal over the pending notes.
 */
package app.issues

import app.gateway.DateUtils
import app.taskmanager2.NewTaskManagerAdapter
import com.norvivex.flex.features.signature.SignatureListener
import java.util.Collections
import java.util.Date

/**
 * Every property has a default, so Issue2() is valid: id 0, zero ratio and hours, null references
 * and lists.
 */
data class Issue2(
    private var issueId: Int = 0,
    private var project: ProjectRef? = null,
    private var tracker: TrackerRef? = null,
    private var status: StatusRef? = null,
    private var priority: PriorityRef? = null,
    private var author: Author2? = null,
    private var category: Category2? = null,
    private var assignee: Assignee? = null,
    private var subject: String? = null,
    private var description: String? = null,
    private var startDate: String? = null,
    private var dueDate: String? = null,
    private var doneRatio: Int = 0,
    private var spentHours: Float = 0f,
    private var estimatedHours: Float = 0f,
    private var createdOn: String? = null,
    private var updatedOn: String? = null,
    private var parentIssueId: Int = 0,
    private var customFields: List<CustomField2>? = null,
    private var attachments: List<Attachment2>? = null,
    private var journals: List<IssueJournal>? = null,
    private var notes: String? = null,
    private var childrenIds: List<Int>? = null,
    private var groupAssigned: Boolean = false
) : Issue, SignatureListener {

    override fun getId(): Int {
        return issueId
    }

    override fun getSubject(): String? {
        return subject
    }

    override fun getDescription(): String? {
        return description
    }

    /**
     * Parsed anew on each call; what a null or malformed string yields depends on DateUtils.parse.
     */
    override fun getCreatedOn(): Date? {
        return DateUtils.parse(createdOn)
    }

    override fun getUpdatedOn(): Date? {
        return DateUtils.parse(updatedOn)
    }

    override fun getStartDate(): Date? {
        return DateUtils.parse(startDate)
    }

    override fun getDueDate(): Date? {
        return DateUtils.parse(dueDate)
    }

    override fun getDoneRatio(): Int {
        return doneRatio
    }

    override fun setDoneRatio(doneRatio: Int) {
        this.doneRatio = doneRatio
    }

    override fun getSpentHours(): Float {
        return spentHours
    }

    override fun setSpentHours(hours: Float) {
        spentHours = hours
    }

    override fun getPriorityName(): String? {
        return priority?.name
    }

    override fun setPriorityName(priorityName: String) {
        // Takes the first priority whose name matches exactly; an unknown name leaves the current
        // priority unchanged instead of clearing it.
        val priority = NewTaskManagerAdapter.priorities.firstOrNull { it.name == priorityName }
        if (priority != null) {
            this.priority = PriorityRef(priority.id, priority.name)
        }
    }

    override fun getStatusId(): Int {
        // With no status set this reports 1, the same fallback as getStatusOrDefaultId.
        return status?.id ?: 1
    }

    override fun getStatusOrDefaultId(): Int {
        return status?.id ?: 1
    }

    override fun getTrackerName(): String {
        // Empty string, not null, when no tracker is set.
        return tracker?.name ?: ""
    }

    override fun setTrackerName(value: String) {
        // Same exact-name lookup as setPriorityName, against the shared trackers list; no match
        // means no change.
        val tracker = NewTaskManagerAdapter.trackers.firstOrNull { it.name == value }
        if (tracker != null) {
            this.tracker = TrackerRef(tracker.id, tracker.name)
        }
    }

    override fun getParentIssueId(): Int {
        return parentIssueId
    }

    override fun getChildrenIds(): List<Int> {
        // toList hands out a copy, so callers cannot change the stored ids; null reads as a new
        // empty list.
        return childrenIds?.toList() ?: ArrayList()
    }

    override fun isGroupAssigned(): Boolean {
        return groupAssigned
    }

    override fun getAssignee(): User2? {
        // Null when no assignee is set.
        return assignee
    }

    override fun getAttachments(): List<Attachable> {
        // Same copy-or-empty pattern as getChildrenIds, widening Attachment2 to Attachable.
        return attachments?.toList() ?: ArrayList()
    }

    override fun setStatusId(statusId: Int) {
        // copy keeps the other StatusRef fields and changes only the id; when status is null it
        // stays null, so the call has no effect.
        status = status?.copy(id = statusId)
    }

    override fun getCustomFields(): Collection<CustomFieldItem> {
        // Stored fields come back as a read-only view over the list; with none, a plain empty
        // ArrayList is returned.
        return customFields?.let { Collections.unmodifiableCollection(it) } ?: ArrayList()
    }

    override fun setCustomFields(customFields: Collection<CustomFieldItem>) {
        // Each item is rebuilt as a CustomField2 from its id, name and value, so the stored list
        // holds none of the passed objects.
        this.customFields = customFields.map { CustomField2(it.getId(), it.getName(), it.getValue()) }
    }

    override fun getJournals(): List<Journal2> {
        // Unlike the other list getters, the stored list itself is returned, not a copy.
        return journals ?: ArrayList()
    }

    override fun setNotes(notes: String?) {
        this.notes = notes
    }

    override fun getNotes(): String? = notes

    // Note of the latest journal entry, or the pending notes when there are no journals
    override fun getLastNote(): String? {
        // The local val lets the null check smart-cast, since journals is a mutable property.
        val mJournals = journals
        return if (!mJournals.isNullOrEmpty())
            // With three journals this reads index 2; that journal's notes are returned even when
            // null, without falling back to notes.
            mJournals[mJournals.size - 1].notes
        else
            notes
    }

    /**
     * Empty: clearing a signature leaves this issue's state unchanged.
     */
    override fun clearSignature() {
    }

    override fun toString(): String {
        return "Issue(_id=$issueId, project=$project, tracker=$tracker, status=$status, priority=$priority, " +
            "author=$author, category=$category, assigned=$assignee, _subject=$subject, " +
            "_description=$description, start_date=$startDate, due_date=$dueDate, done_ratio=$doneRatio, " +
            "spent_hours=$spentHours, estimated_hours=$estimatedHours, created_on=$createdOn, " +
            "updated_on=$updatedOn, parent_issue_id=$parentIssueId, custom_fields=$customFields, " +
            "_attachments=$attachments, _journals=$journals, _notes=$notes, childrensId=$childrenIds, " +
            "_isGroupAssigned=$groupAssigned)"
    }
}
