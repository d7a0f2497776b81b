/*
 * Gson target for one journal entry; the annotations bind JSON keys to underscore-prefixed
 * properties, and all but id accept null.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class Journal (
    @SerializedName("id")    var _id:Int,
    @SerializedName("notes") var _notes:String?,
    @SerializedName("user") var user: JournalUser?,
    @SerializedName("created_on") var created_on:String?,
    @SerializedName("details") var _details:List<JournalDetail>?
)
