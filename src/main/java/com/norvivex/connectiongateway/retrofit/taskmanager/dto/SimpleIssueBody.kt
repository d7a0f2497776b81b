/*
 * Wraps one SimpleIssue so that its JSON sits under an issue key.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class SimpleIssueBody(
    @SerializedName("issue") var issue: SimpleIssue?
)
