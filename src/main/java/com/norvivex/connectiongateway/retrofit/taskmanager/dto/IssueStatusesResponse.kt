package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * statuses is non-null, so an empty result must be an empty list rather than null.
 */
data class IssueStatusesResponse(
    @b_2("issue_statuses") var statuses: List<IssueStatus>
)
