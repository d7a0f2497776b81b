/*
 * Gson target for the parent object nested in Project, carrying its id and name.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class Parent (
    @SerializedName("id")
    var id:Int,
    @SerializedName("name")
    var name:String
)
