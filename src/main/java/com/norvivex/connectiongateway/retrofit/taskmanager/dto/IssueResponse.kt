package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Wrapper for a single issue carried under the "issue" key.
 */
data class IssueResponse(@field:b_2("issue") var issue: IssueRest)
