/*
 * Sealed family of filter objects, each serialized by Gson as a "field" name plus an "in" list of
 * accepted values.
 */
package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

sealed class CallRequestFilters {
    
    /**
     * Each subclass presets field to one CallRequestContent JSON key, here "req_party", so callers
     * normally fill in only in_value.
     */
    data class UserId(

        @SerializedName("field")
        var field: String? = "req_party",

        @SerializedName("in")
        var in_value: List<String>? = null

    ) : CallRequestFilters()

    data class Channel(

        @SerializedName("field")
        var field: String? = "target_channel",

        @SerializedName("in")
        var in_value: List<String>? = null

    ) : CallRequestFilters()

    /**
     * The values are strings even where the matching content field, such as type, is an integer.
     */
    data class RequestType(

        @SerializedName("field")
        var field: String? = "type",

        @SerializedName("in")
        var in_value: List<String>? = null

    ) : CallRequestFilters()

    data class RequestStatus(

        @SerializedName("field")
        var field: String? = "status",

        @SerializedName("in")
        var in_value: List<String>? = null

    ) : CallRequestFilters()
}
