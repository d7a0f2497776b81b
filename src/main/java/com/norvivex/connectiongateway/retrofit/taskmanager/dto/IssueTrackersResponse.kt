/*
 * Gson target for a JSON object whose trackers array maps to IssueTracker elements.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssueTrackersResponse (
    @SerializedName("trackers")
    var trackers:List<IssueTracker>
)
