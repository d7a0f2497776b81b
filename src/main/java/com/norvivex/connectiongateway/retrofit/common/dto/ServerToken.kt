/*
 * Gson reads the token, success and message keys into nullable, mutable fields, so any missing key
 * leaves null.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class ServerToken(@SerializedName("token") var token: String? = null,
                        @SerializedName("success") var success: Boolean? = null,
                        @SerializedName("message") var message: String? = null){

}
