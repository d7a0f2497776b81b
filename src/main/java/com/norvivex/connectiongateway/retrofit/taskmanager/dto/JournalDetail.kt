package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * One changed property of a journal entry; new and old values are nullable text.
 */
data class JournalDetail (
    @b_2("name")      var _name:String?,
    @b_2("new_value") var _new_value:String?,
    @b_2("old_value") var _old_value:String?,
    @b_2("property")  var _property:String?
)
