/*
 * Gson reads the top-level issue_statuses array into a list of IssueStatus.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssueStatusesResponse(
    @SerializedName("issue_statuses") var statuses: List<IssueStatus>
)
