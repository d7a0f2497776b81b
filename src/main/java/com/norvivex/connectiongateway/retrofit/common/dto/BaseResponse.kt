/*
 * Gives responses a success flag that defaults to false and a message that defaults to empty.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

open class BaseResponse(
    val success: Boolean = false,
    val message: String = ""
)
