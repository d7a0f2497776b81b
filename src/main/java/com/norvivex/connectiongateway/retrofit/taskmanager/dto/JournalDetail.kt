/*
 * Gson target for one element of a journal's details array; each property is a nullable string
 * bound through its annotation.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class JournalDetail (
    @SerializedName("name")      var _name:String?,
    @SerializedName("new_value") var _new_value:String?,
    @SerializedName("old_value") var _old_value:String?,
    @SerializedName("property")  var _property:String?
)
