package com.norvivex.flex.service.model

import app.model2.UserEntry

/**
 * Dynamic call entry
 */
data class DynamicCall(
    var userIdsToAdd: List<Int>,
    val callId: String,
    val channelName: String,
    var channelId: Int,
    val parentChannelId: Int,
    val creatorId: Int,
    val timeout: Int = 0,

    var noPtt: Boolean = false,
    val direct: Boolean = false,
    /** Whether the members' GPS positions are shared in the channel (the channel creator sets it). */
    val positionGPS: Boolean = false,
    /** Whether the channel stays out of the channel lists (the channel creator sets it). */
    val isHidden: Boolean = false
) {
    /**
     * Maps each id through getUser, skipping ids with no user, so the result can be shorter than
     * userIdsToAdd while keeping its order.
     */
    fun users(getUser: (Int) -> UserEntry?): List<UserEntry> {
        val list = mutableListOf<UserEntry>()
        userIdsToAdd.forEach {
            val user = getUser(it)
            if (user != null) {
                list.add(user)
            }
        }
        return list
    }
}
