package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * All fields are non-null with no defaults, so each is required to build an instance. color stays
 * a raw string.
 */
data class IssueStatus(
    @b_2("id")     var id: Int,
    @b_2("server_id")   var serverId    : Int,
    @b_2("name")        var name        : String,
    @b_2("is_default")  var isDefault   : Boolean,
    @b_2("is_closed")   var isClosed    : Boolean,
    @b_2("color")       var color       : String
)
