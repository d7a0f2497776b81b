/*
 * Gson-mapped PTT change within a call: begin and end stay raw strings, alongside the user
 * involved.
 */
package com.norvivex.recorder.retrofit.beans.dto

import com.google.gson.annotations.SerializedName

data class PttsChange (
    @SerializedName("begin")
    var begin: String? = null,

    @SerializedName("end")
    var end: String? = null,

    @SerializedName("user")
    var user: User? = null
)
