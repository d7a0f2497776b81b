/*
 * Turns one call-history record's flags, read from JSON through Gson's @SerializedName keys, into
 * the drawable resource id of its list icon. getDrawable first looks up userActionType in
 * CallNotificationTypes.types and the channel name in getResByChannelName's prefix table. It then
 * chooses, in a fixed priority per direction, between emergency, those two results and the
 * individual or group default. CallDirection only carries the incoming or outgoing choice into the
 * prefix table.
 */
package com.norvivex.flex.features.history_list.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.flex.novatek.R
import app.ambient.CallNotificationTypes

data class HistoryType(
    @SerializedName("is_emergency")
    var isEmergency: Boolean = false,

    @SerializedName(value = "is_missed")
    var isMissed: Boolean = false,

    @SerializedName("is_individual")
    var isIndividual: Boolean = true,

    @SerializedName("is_video")
    var isVideo: Boolean = false,

    @SerializedName(value = "is_incoming")
    var isIncoming: Boolean = false,


    // User action type
    @SerializedName("ua_type")
    var userActionType: String? = null
) {
    /**
     * Both directions use the same order: emergency, then a known user-action type, then a
     * channel-name match, then individual versus group; isVideo plays no part. Example: incoming,
     * not emergency, userActionType null and channelName "Video Call #4" gives
     * ic_history_in_video_call.
     */
    fun getDrawable(channelName: String?, channelMembers: Int): Int {
        val ccInfo = userActionType?.let { CallNotificationTypes.types[it] }
        val channelTypeData = channelName?.let {
            // Both lookups run before the when, so a null channelName or an unknown ua_type just
            // gives null here and the choice falls through to the next case.
            getResByChannelName(it, if (isIncoming) CallDirection.IN else CallDirection.OUT, channelMembers)
        }
        return if (isIncoming) {
            when {
                isEmergency -> R.drawable.ic_history_emergency_in_call
                ccInfo != null -> ccInfo.drawable
                channelTypeData != null -> channelTypeData
                isIndividual -> R.drawable.ic_history_in_call
                else -> R.drawable.ic_history_group_in_call
            }
        } else {
            when {
                isEmergency -> R.drawable.ic_history_emergency_out_call
                ccInfo != null -> ccInfo.drawable
                channelTypeData != null -> channelTypeData
                isIndividual -> {
                    // isMissed only matters on this branch: a missed outgoing individual call gets
                    // the offline icon, while a missed incoming call keeps the plain incoming
                    // icon.
                    if (isMissed) R.drawable.ic_history_out_offline_call
                    else R.drawable.ic_history_out_call
                }
                else -> R.drawable.ic_history_group_out_call
            }
        }
    }

    /**
     * Compares the prefix case-insensitively against a fixed list; the first match wins, and the
     * result is null when nothing matches.
     */
    private fun getResByChannelName(
            channelName: String,
            direction: CallDirection,
            channelMems: Int
    ): Int? {
        return when {
            channelName.startsWith("ptv call #", ignoreCase = true) -> {
                // Only the ptv prefix uses the member count: 2 or fewer members gives the ptv
                // icon, 3 or more gives mptv. For example, 5 members on an outgoing call gives
                // ic_history_out_mptv_call.
                if (channelMems <= 2) {
                    when (direction) {
                        CallDirection.IN -> R.drawable.ic_history_in_ptv_call
                        CallDirection.OUT -> R.drawable.ic_history_out_ptv_call
                    }
                } else {
                    when (direction) {
                        CallDirection.IN -> R.drawable.ic_history_in_mptv_call
                        CallDirection.OUT -> R.drawable.ic_history_out_mptv_call
                    }
                }
            }
            channelName.startsWith("video call #", ignoreCase = true) -> {
                when (direction) {
                    CallDirection.IN -> R.drawable.ic_history_in_video_call
                    CallDirection.OUT -> R.drawable.ic_history_out_video_call
                }
            }
            // This prefix has no space before '#', so "Conference PTV #1" does not match it.
            channelName.startsWith("conference ptv#", ignoreCase = true) -> {
                when (direction) {
                    CallDirection.IN -> R.drawable.ic_history_in_ptvm_call
                    CallDirection.OUT -> R.drawable.ic_history_out_ptvm_call
                }
            }
            channelName.startsWith("fdx call #", ignoreCase = true) -> {
                when (direction) {
                    CallDirection.IN -> R.drawable.ic_history_in_fdx_group_call
                    CallDirection.OUT -> R.drawable.ic_history_out_fdx_group_call
                }
            }
            channelName.startsWith("broadcast call #", ignoreCase = true) -> {
                when (direction) {
                    CallDirection.IN -> R.drawable.ic_history_in_broadcast_call
                    CallDirection.OUT -> R.drawable.ic_history_out_broadcast_call
                }
            }
            channelName.startsWith("video stream #", ignoreCase = true) -> {
                when (direction) {
                    CallDirection.IN -> R.drawable.ic_history_in_video_streams
                    CallDirection.OUT -> R.drawable.ic_history_out_video_streams
                }
            }
            // Because ignoreCase is set, the capital D makes no difference, and "dynamic call #2"
            // matches too.
            channelName.startsWith("Dynamic call #", ignoreCase = true) -> {
                when (direction) {
                    CallDirection.IN -> R.drawable.ic_history_in_adhoc_call
                    CallDirection.OUT -> R.drawable.ic_history_out_adhoc_call
                }
            }
            else -> null
        }
    }

    enum class CallDirection {
        IN, OUT
    }
}
