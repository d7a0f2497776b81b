/*
 * Holds one profile record with ids, timestamps and an open key-to-value map, and prints it with
 * long Avatar values clipped.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("user_id") var userId: Int = 0,
    @SerializedName("server_id") var serverId: Int = 0,
    @SerializedName("created_at") var createdAt: Date? = null,
    @SerializedName("updated_at") var updatedAt: Date? = null,
    @SerializedName("profile") var profile: Map<String, Any?>

) {
    override fun toString(): String {
        return "UserProfile(id=$id, userId=$userId, serverId=$serverId, createdAt=$createdAt, updatedAt=$updatedAt, profile=${getProfileString()})"
    }


    // Avatar strings are shortened so the output stays readable
    private fun getProfileString(): String {
        // Entries are joined with the default comma-space separator. Only a String under the exact
        // key Avatar is cut to its first 64 characters, and "..." is always appended, so a
        // 10-character avatar prints whole followed by "...".
        return profile.entries.joinToString{ (k, v) ->
            if (k == "Avatar" && v is String) {
                "$k: ${v.take(64)}..."
            } else {
                "$k: $v"
            }
        }
    }
}
