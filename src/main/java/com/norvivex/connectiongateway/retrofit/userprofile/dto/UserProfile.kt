package com.norvivex.connectiongateway.retrofit.userprofile.dto

import java.util.Date
import n1.b_2

/**
 * The id is null until the server has assigned one, and the timestamps are nullable too.
 */
data class UserProfile(
    @b_2("id") var id: Int? = null,
    @b_2("user_id") var userId: Int = 0,
    @b_2("server_id") var serverId: Int = 0,
    @b_2("created_at") var createdAt: Date? = null,
    @b_2("updated_at") var updatedAt: Date? = null,
    @b_2("profile") var profile: Map<String, Any?>

) {
    /**
     * Goes through getProfileString so long Avatar values don't flood the output.
     */
    override fun toString(): String {
        return "UserProfile(id=$id, userId=$userId, serverId=$serverId, createdAt=$createdAt, updatedAt=$updatedAt, profile=${getProfileString()})"
    }


    // Avatar strings are shortened so the output stays readable
    private fun getProfileString(): String {
        // Only String Avatar values are cut to 64 characters plus "..." (even when shorter). All
        // other entries print as they are.
        return profile.entries.joinToString{ (k, v) ->
            if (k == "Avatar" && v is String) {
                "$k: ${v.take(64)}..."
            } else {
                "$k: $v"
            }
        }
    }
}
