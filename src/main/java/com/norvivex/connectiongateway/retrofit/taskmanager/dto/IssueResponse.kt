/*
 * Unwraps the JSON "issue" object into a single IssueRest value.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssueResponse(@field:SerializedName("issue") var issue: IssueRest)
