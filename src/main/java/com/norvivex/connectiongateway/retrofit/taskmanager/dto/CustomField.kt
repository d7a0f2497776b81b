/*
 * Gson mapping of one task custom field, describing its current value, allowed values, format and
 * default; a list of these makes up CustomFieldsResponse.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

/**
 * visible and editable arrive as nullable strings, not booleans.
 */
data class CustomField(
    @SerializedName(value = "id")
    var _id: Int,

    @SerializedName(value = "name")
    var _name: String?,

    @SerializedName(value = "value")
    var _value: String?,

    @SerializedName(value = "visible")
    var _visible: String?,

    @SerializedName(value = "editable")
    var _editable: String?,

    @SerializedName(value = "possible_values")
    var _possible_values: List<String>?,

    @SerializedName(value = "field_format")
    var _field_format: String?,

    @SerializedName(value = "default_value")
    var _default_value: String?
)
