package com.norvivex.recorder.retrofit.beans.dto

import n1.b_2

/**
 * Every field is nullable with a default, so omitted keys stay null.
 */
data class PttsChange (
    @b_2("begin")
    var begin: String? = null,

    @b_2("end")
    var end: String? = null,

    @b_2("user")
    var user: User? = null
)
