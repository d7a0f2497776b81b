package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Holds the list of issue trackers; the list itself is non-nullable, so an absent "trackers" key
 * is not modelled as null.
 */
data class IssueTrackersResponse (
    @b_2("trackers")
    var trackers:List<IssueTracker>
)
