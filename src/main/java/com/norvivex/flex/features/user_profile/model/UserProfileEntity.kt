/*
 * A mutable profile record with nullable id and dates, integer user and server ids, and JSON text.
 */
package com.norvivex.flex.features.user_profile.model

import java.util.Date

data class UserProfileEntity(
    var _id: Long? = null,
    var user_id: Int = 0,
    var server_id: Int = 0,
    var created_at: Date? = null,
    var updated_at: Date? = null,
    var profile_json: String = ""
)
