/*
 * Carries one server-sent profile event: its type plus optional updated, created or deleted
 * profile payloads, each null by default.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.norvivex.connectiongateway.retrofit.sse.dto.Event

data class UserProfileSse(
    val eventType: Event,
    val updatedProfile: UserProfile? = null,
    val createdProfile: UserProfile? = null,
    val deletedProfile: DeletedProfile? = null
)
