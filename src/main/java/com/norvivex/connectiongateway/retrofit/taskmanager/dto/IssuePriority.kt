/*
 * Describes one issue priority read from JSON; is_default is nullable, so isDefault may be null
 * rather than false.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssuePriority(@field:SerializedName("id") var id: Int,
                         @field:SerializedName("server_id") var serverId: Int,
                         @field:SerializedName("name") var name: String,
                         @field:SerializedName("is_default") var isDefault: Boolean? = null)
