package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * A single history entry; every field except id is nullable, so a sparse entry can be represented.
 */
data class Journal (
    @b_2("id")    var _id:Int,
    @b_2("notes") var _notes:String?,
    @b_2("user") var user: JournalUser?,
    @b_2("created_on") var created_on:String?,
    @b_2("details") var _details:List<JournalDetail>?
)
