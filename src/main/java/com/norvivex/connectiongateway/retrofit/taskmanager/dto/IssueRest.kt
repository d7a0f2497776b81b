package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Every reference, text, date and list field is nullable, so callers must handle absent values.
 * The Int and Float fields are not nullable and have no defaults. Dates stay as unparsed strings.
 * estimated_hours is an Int, so it cannot hold fractional hours, unlike spent_hours. childrensId
 * lists only ids, not nested issues.
 */
data class IssueRest(
    @b_2("id")
    var _id: Int,
    @b_2("project")
    var project: IssueProject?,
    @b_2("tracker")
    var tracker: Tracker?,
    @b_2("status")
    var status: Status?,
    @b_2("priority")
    var priority: Priority?,
    @b_2("author")
    var author: Author?,
    @b_2("category")
    var category: Category?,
    @b_2("assigned_to")
    var assigned: Assigned?,
    @b_2("assigned_to_group")
    var assignedToGroup: Assigned?,
    @b_2("subject")
    var _subject: String?,
    @b_2("description")
    var _description: String?,
    @b_2("start_date")
    var start_date: String?,
    @b_2("due_date")
    var due_date: String?,
    @b_2("done_ratio")
    var done_ratio: Int,
    @b_2("spent_hours")
    var spent_hours: Float,
    @b_2("estimated_hours")
    var estimated_hours: Int,
    @b_2("created_on")
    var created_on: String?,
    @b_2("updated_on")
    var updated_on: String?,
    @b_2("parent_issue_id")
    var parent_issue_id: Int,
    @b_2("custom_fields")
    var custom_fields: List<CustomField>?,
    @b_2("attachments")
    var _attachments: List<Attachment>?,
    @b_2("journals")
    var _journals: List<Journal>?,
    @b_2("notes")
    var _notes: String?,
    @b_2("children")
    var childrensId: List<Int>?
)
