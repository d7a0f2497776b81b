/*
 * Holds one call-history record read and written by Gson, and builds its display title from the
 * call type and the two attendees. composeTitle takes the channel and listeners from the caller
 * for incoming calls and from the receiver otherwise, then tries the emergency, notification,
 * individual and group titles in that order. Equality and hashing ignore the mutable selected
 * flag, and the natural order puts newer entries first.
 */
package com.norvivex.flex.features.history_list.dto

import app.ptt3.KirisunKeyReceiver
import java.util.Date
import app.ambient.CallNotificationTypes
import app.util.IntentUtils
import com.google.gson.annotations.SerializedName

data class HistoryEntry(
    @SerializedName("selected")
    var selected: Boolean,

    @SerializedName("type")
    var type: HistoryType,

    @SerializedName("created_at")
    var createdAt: Date,

    @SerializedName("caller")
    var caller: HistoryAttendee,

    @SerializedName("receiver")
    var receiver: HistoryAttendee,

    @SerializedName("created_by")
    var createdByUserUID: String,

    @SerializedName("playable")
    var playable: HistoryPlayable?,

    @SerializedName("journal_id")
    var journalId: Int?
) : Comparable<HistoryEntry> {

  private fun composeMissedTitle(
      callNotification: Int, callerName: String, getStringByResId: (callNotification: Int) -> String
  ): String {

    // The bare caller name is the title when KirisunKeyReceiver.isSupported is true; otherwise the
    // resolved notification string is put in front, separated by one space.
    var title = callerName

    if (!KirisunKeyReceiver.isSupported) {
      title = "${getStringByResId(callNotification)} $callerName"
    }

    return title
  }

  private fun composeIndividualTitle(callerName: String, receiverName: String): String {
    return "$callerName -> $receiverName"
  }

  private fun composeGroupTitle(channelName: String?, participants: Set<String>): String {
    // joinToString separates with ", ", so participants A and B on channel X give "A, B :X" when
    // the channel name contains Hebrew and "X: A, B" otherwise.
    return if (IntentUtils.containsHebrew(channelName)) {
      "${participants.joinToString { it }}${channelName?.let { " :$it" }}"
    }
    else {
      "${channelName?.let { "$it: " }}${participants.joinToString { it }}"
    }
  }

  fun composeTitle(
      getNameByUserId: (numericUID: Int) -> String,
      getStringByResId: (callNotification: Int) -> String
  ): String {

    // Non-null only when the type has a user action type that maps to an entry in
    // CallNotificationTypes.types; such entries take the notification title.
    val callNotification = type.userActionType?.let { CallNotificationTypes.types[it] }

    var callerName: String
    var receiverName: String
    var channelName: String?
    var participants: Set<String>

    // Names are resolved the same way in both directions. Missing listeners become an empty set,
    // and listeners with the same name collapse into one.
    if (type.isIncoming) {
      callerName = getNameByUserId(caller.id)
      receiverName = getNameByUserId(receiver.id)
      channelName = caller.channelName
      participants = caller.listeners?.map { getNameByUserId(it) }?.toSet() ?: emptySet()
    }
    else {
      callerName = getNameByUserId(caller.id)
      receiverName = getNameByUserId(receiver.id)
      channelName = receiver.channelName
      participants = receiver.listeners?.map { getNameByUserId(it) }?.toSet() ?: emptySet()
    }

    // Checks run in order, so an emergency entry gets its channel name even if it also has a
    // notification. Individual video calls fall through to the group title.
    return if (type.isEmergency) {
      channelName.toString()
    }
    else if (callNotification != null) {
      composeMissedTitle(callNotification.titleRes, callerName, getStringByResId)
    }
    else if (type.isIndividual && !type.isVideo) {
      composeIndividualTitle(callerName, receiverName)
    }
    else {
      composeGroupTitle(channelName, participants)
    }
  }

  // The selection state is not part of the entry's identity
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as HistoryEntry

    if (type != other.type) return false
    if (createdAt != other.createdAt) return false
    if (caller != other.caller) return false
    if (receiver != other.receiver) return false
    if (createdByUserUID != other.createdByUserUID) return false
    if (playable != other.playable) return false
    if (journalId != other.journalId) return false

    return true
  }

  /**
   * Hashes exactly the fields that equals compares, so entries that differ only in selected share
   * a hash. A null playable or journalId counts as 0.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + createdAt.hashCode()
    result = 31 * result + caller.hashCode()
    result = 31 * result + receiver.hashCode()
    result = 31 * result + createdByUserUID.hashCode()
    result = 31 * result + (playable?.hashCode() ?: 0)
    result = 31 * result + (journalId ?: 0)
    return result
  }

  /**
   * The comparison is reversed, so the entry with the later createdAt sorts first.
   */
  override fun compareTo(other: HistoryEntry) = other.createdAt.compareTo(createdAt)
}
