package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Minimal reference to another item; both id and name are non-nullable here.
 */
data class Parent (
    @b_2("id")
    var id:Int,
    @b_2("name")
    var name:String
)
