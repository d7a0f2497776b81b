package com.norvivex.recorder.retrofit.beans.dto

import n1.b_2

/**
 * Every field is nullable with a default, so omitted keys stay null.
 */
data class Channel (
    @b_2("id")
    var id: Int? = null,

    @b_2("name")
    var name: String? = null
)
