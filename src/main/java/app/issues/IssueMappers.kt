/*
 * Converts a network issue object into the domain Issue by building an Issue2. Scalar fields are
 * copied directly, and every nested reference, custom field, attachment and journal is rebuilt as
 * a domain value. All of this goes through the single companion function, so callers need no
 * instance.
 */
package app.issues

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueRest

class IssueMappers {

    companion object IssueConverter {

        /**
         * Returns an Issue2 typed as Issue; each nested object that is null in the source stays
         * null in the result.
         */
        fun toDomain(restIssue: IssueRest) : Issue {
            // The assignee comes from assigned unless its name is null or empty, in which case
            // assignedToGroup is used. groupAssigned repeats that same test, so it is true exactly
            // when the group branch was taken. Null custom field, attachment and journal lists
            // stay null, while a journal with null details gets an empty mutable list.
            return Issue2(
                issueId = restIssue._id,
                project = restIssue.project?.let { p -> ProjectRef(p.id, p.name)},
                tracker = restIssue.tracker?.let { t -> TrackerRef(t.id, t.name)},
                status = restIssue.status?.let { st -> StatusRef(st.id, st.name)},
                priority = restIssue.priority?.let { pr -> PriorityRef(pr.id, pr.name)},
                author = restIssue.author?.let { a -> Author2(a.id, a.name)},
                category = restIssue.category?.let { c -> Category2(c.id, c.name)},
                assignee = (if(restIssue.assigned?.name.isNullOrEmpty()) restIssue.assignedToGroup else restIssue.assigned)?.let { a ->
                    Assignee(a._id, a.name) },
                subject = restIssue._subject, description = restIssue._description,
                startDate = restIssue.start_date, dueDate = restIssue.due_date, doneRatio = restIssue.done_ratio,
                spentHours = restIssue.spent_hours, estimatedHours = restIssue.estimated_hours,
                createdOn = restIssue.created_on, updatedOn = restIssue.updated_on,
                parentIssueId = restIssue.parent_issue_id,
                customFields = restIssue.custom_fields?.let { cfs ->
                    cfs.map { cf -> CustomField2(cf._id, cf._name, cf._value) }.toMutableList()},
                attachments = restIssue._attachments?.let { atts ->
                    atts.map { a ->
                        Attachment2(a.author?.let { au -> AttachmentAuthor2(au.id, au.name)}, a.content_type,
                            a.content_url, a.created_on, a.description, a.filename, a.filesize, a.id) }
                        .toMutableList()
                },
                journals = restIssue._journals?.let { js ->
                    js.map { j ->
                        IssueJournal(j._id, j._notes, j.user?.let { u -> JournalUserRef(u.id, u.name)},
                            j.created_on, (j._details?.map { d -> JournalDetailItem(d._name, d._new_value, d._old_value,
                                d._property) } ?: emptyList()).toMutableList())
                    }.toMutableList() },
                notes = restIssue._notes, childrenIds = restIssue.childrensId,
                groupAssigned = restIssue.assigned?.name.isNullOrEmpty(),
            )
        }

    }

}
