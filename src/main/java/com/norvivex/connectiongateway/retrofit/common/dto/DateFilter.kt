/*
 * Describes a filter that matches one field against values later than a given date.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class DateFilter(
    @SerializedName("field")
    val fieldName: String,

    @SerializedName("gt")
    var date: Date,

    @SerializedName("time_value")
    var timeValue: Boolean
) {
    /**
     * Shorthand that filters on updated_at with time_value set to true.
     */
    constructor(date: Date) : this("updated_at", date, true)
}
