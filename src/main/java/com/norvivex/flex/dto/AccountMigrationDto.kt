package com.norvivex.flex.dto

import com.google.gson.annotations.SerializedName

/**
 * Serialized form of the basic [Account] fields under short keys.
 * */
data class AccountMigrationDto(
  @SerializedName("a") var selected: Boolean = false,
  @SerializedName("b") val alias: String,
  @SerializedName("c") val server: String,
  @SerializedName("d") val port: Int,
  @SerializedName("e") val username: String,
  @SerializedName("h") var userPhrase: String
)
