/*
 * Maps the JSON "issue_priorities" array onto a list of IssuePriority entries.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssuePrioritiesResponse(@field:SerializedName("issue_priorities") var priorities: List<IssuePriority>)
