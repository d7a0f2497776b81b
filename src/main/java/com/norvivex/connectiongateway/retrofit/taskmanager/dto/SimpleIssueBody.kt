package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * The issue is wrapped under the "issue" key, and it may be null.
 */
data class SimpleIssueBody(
    @b_2("issue") var issue: SimpleIssue?
)
