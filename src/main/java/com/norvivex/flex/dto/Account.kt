/*
 * Represents a connection account whose equality, hash and ordering all come from one hash of its
 * fields other than selected. It also checks that the fields its server or local type needs are
 * filled in.
 */
package com.norvivex.flex.dto

import com.norvivex.flex.dto.Account.AccountType.LOCAL
import com.norvivex.flex.dto.Account.AccountType.SERVER
import java.util.Date

data class Account(
  var selected: Boolean = false,
  val alias: String,
  val server: String = "",
  val port: Int = 0,
  val username: String,
  var userPhrase: String = "",
  val localGroup: Int? = 0,
  val type: AccountType? = SERVER,
  val channelsPasswords: List<ChannelsPassword> = emptyList()
) : Comparable<Account> {

  /**
   * Orders accounts by that field hash, not by alias or any readable field.
   */
  override fun compareTo(other: Account): Int {
    return this.id.compareTo(other.id)
  }

  override fun equals(other: Any?): Boolean {
    return if (other is Account) other.id == id
    else false
  }

  /**
   * The id is computed once at construction, so a later change to userPhrase leaves hash and
   * equality unchanged.
   */
  override fun hashCode(): Int {
    return id
  }

  override fun toString(): String {
    return "Account(selected=$selected, alias=$alias, server=$server, port=$port, " +
        "username=$username, userPhrase=$userPhrase, localGroup=$localGroup, " +
        "type=$type, channelsPasswords=$channelsPasswords)"
  }

  fun isValid(): Boolean {
    // A null type throws here, and a null localGroup is outside the range. A LOCAL account with
    // localGroup 80 fails; with 1024 it passes.
    return when (type!!) {
      SERVER -> server.isNotBlank() && port in PORT_AVAILABLE_VALUES
      LOCAL -> localGroup in LOCAL_GROUP_AVAILABLE_VALUES
    } && alias.isNotBlank() && username.isNotBlank()
  }

  enum class AccountType {
    SERVER,
    LOCAL
  }

  class ChannelsPassword(val hash: String, val comment: String, val createdAt: Date)

  // Identity built from every field except the selection flag
  private val id = (this.alias + this.server + this.port + this.username + this.userPhrase +
      this.localGroup + this.type + this.channelsPasswords).hashCode()

  companion object {
    val PORT_AVAILABLE_VALUES = 0..65535
    val LOCAL_GROUP_AVAILABLE_VALUES = 1024..65534
  }
}
