/*
 * Describes a recorded call that can be played back. It combines identifying numbers with download
 * and playback flags, which Gson fills or which take the defaults shown. Equality and hashing use
 * only length, serverId, callId and channelId, so toggling playback state never changes how two
 * instances compare.
 */
package com.norvivex.flex.features.history_list.dto

import com.google.gson.annotations.SerializedName

data class HistoryPlayable(
    @SerializedName("length")
    var length: Int = 0,

    @SerializedName("server_id")
    var serverId: Int = 0,

    @SerializedName("call_id")
    var callId: Int = -1,

    @SerializedName("channel_id")
    var channelId: Int? = null,

    @SerializedName("downloading")
    var downloading: Boolean = false,

    @SerializedName("loaded")
    var loaded: Boolean = false,

    @SerializedName("play_position")
    var playPosition: Int = 0,

    @SerializedName("playing")
    var playing: Boolean = false,

    @SerializedName("data_not_exist")
    var hasNoData: Boolean = false
) {

  // Only the identifying fields take part; the playback state does not
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as HistoryPlayable

    if (length != other.length) return false
    if (serverId != other.serverId) return false
    if (callId != other.callId) return false
    if (channelId != other.channelId) return false

    return true
  }

  /**
   * Matches equals. A null channelId hashes like 0, so null and 0 collide in the hash but still
   * differ under equals.
   */
  override fun hashCode(): Int {
    var result = length
    result = 31 * result + serverId
    result = 31 * result + callId
    result = 31 * result + (channelId ?: 0)
    return result
  }
}
