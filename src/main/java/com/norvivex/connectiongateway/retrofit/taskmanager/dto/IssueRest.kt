package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

/**
 * Every reference, text, date and list field is nullable, so callers must handle absent values.
 * The Int and Float fields are not nullable and have no defaults. Dates stay as unparsed strings.
 * estimated_hours is a Float, like spent_hours, as both may hold fractional hours. childrensId
 * lists only ids, not nested issues.
 */
data class IssueRest(
    @SerializedName("id")
    var _id: Int,
    @SerializedName("project")
    var project: IssueProject?,
    @SerializedName("tracker")
    var tracker: Tracker?,
    @SerializedName("status")
    var status: Status?,
    @SerializedName("priority")
    var priority: Priority?,
    @SerializedName("author")
    var author: Author?,
    @SerializedName("category")
    var category: Category?,
    @SerializedName("assigned_to")
    var assigned: Assigned?,
    @SerializedName("assigned_to_group")
    var assignedToGroup: Assigned?,
    @SerializedName("subject")
    var _subject: String?,
    @SerializedName("description")
    var _description: String?,
    @SerializedName("start_date")
    var start_date: String?,
    @SerializedName("due_date")
    var due_date: String?,
    @SerializedName("done_ratio")
    var done_ratio: Int,
    @SerializedName("spent_hours")
    var spent_hours: Float,
    @SerializedName("estimated_hours")
    var estimated_hours: Float,
    @SerializedName("created_on")
    var created_on: String?,
    @SerializedName("updated_on")
    var updated_on: String?,
    @SerializedName("parent_issue_id")
    var parent_issue_id: Int,
    @SerializedName("custom_fields")
    var custom_fields: List<CustomField>?,
    @SerializedName("attachments")
    var _attachments: List<Attachment>?,
    @SerializedName("journals")
    var _journals: List<Journal>?,
    @SerializedName("notes")
    var _notes: String?,
    @SerializedName("children")
    var childrensId: List<Int>?
)
