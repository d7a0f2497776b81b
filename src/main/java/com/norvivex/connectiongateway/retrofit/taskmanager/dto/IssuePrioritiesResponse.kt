package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Wrapper whose priorities list is read from the "issue_priorities" key.
 */
data class IssuePrioritiesResponse(@field:b_2("issue_priorities") var priorities: List<IssuePriority>)
