/*
 * Converts between a HistoryEntry and its stored form, in which type, caller, receiver and
 * playable are JSON strings. fromDto parses each string with a new Gson instance and fills in
 * defaults for missing fields. toDto copies the entry into snake_case DTOs and serializes them,
 * leaving _id null.
 */
package com.norvivex.flex.features.history_list.repository.model

import com.google.gson.Gson
import com.norvivex.flex.features.history_list.dto.HistoryAttendee
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.dto.HistoryPlayable
import com.norvivex.flex.features.history_list.dto.HistoryType
import java.util.Date

data class HistoryEntryDTO(
    var _id: Long? = null,
    var type: String? = null,
    var created_at: Long? = null,
    var caller: String? = null,
    var receiver: String? = null,
    var createdByUserUID: String? = null,
    var playable: String? = null,
    var journal_id: Int? = null
) {
    companion object {
        fun fromDto(dto: HistoryEntryDTO): HistoryEntry {
            val gson = Gson()
            // A null type string makes Gson return null, so !! throws NullPointerException; every
            // stored row needs a type.
            val type = gson.fromJson(dto.type, HistoryType::class.java)!!
            // A missing created_at becomes the epoch, Date(0), and a missing createdByUserUID
            // becomes an empty string; journal_id stays null when absent.
            return HistoryEntry(
                selected = false,
                type = type,
                createdAt = Date(dto.created_at ?: 0),
                caller = gson.fromJson(dto.caller, HistoryAttendee::class.java),
                receiver = gson.fromJson(dto.receiver, HistoryAttendee::class.java),
                createdByUserUID = dto.createdByUserUID ?: "",
                playable = dto.playable?.let {
                    // Video entries never carry a playable, even when one was stored.
                    if (type.isVideo)
                        null
                    else
                        gson.fromJson(dto.playable, HistoryPlayable::class.java)
                },
                journalId = dto.journal_id
            )
        }

        /**
         * Works as the inverse of fromDto except for _id, which is not set here. A video entry
         * with a playable still writes the playable JSON, which fromDto then drops.
         */
        fun toDto(entry: HistoryEntry): HistoryEntryDTO {
            val gson = Gson()
            // HistoryTypeDTO's parameter names equal the @SerializedName keys that HistoryType
            // reads, for example ua_type for userActionType.
            return HistoryEntryDTO(
                type = gson.toJson(
                    HistoryTypeDTO(
                        is_emergency = entry.type.isEmergency,
                        is_missed = entry.type.isMissed,
                        is_individual = entry.type.isIndividual,
                        is_video = entry.type.isVideo,
                        is_incoming = entry.type.isIncoming,
                        ua_type = entry.type.userActionType
                    )
                ),
                created_at = entry.createdAt.time,
                caller = gson.toJson(
                    HistoryAttendeeDTO(
                        entry.caller.id,
                        entry.caller.channelName,
                        entry.caller.listeners
                    )
                ),
                receiver = gson.toJson(
                    HistoryAttendeeDTO(
                        entry.receiver.id,
                        entry.receiver.channelName,
                        entry.receiver.listeners
                    )
                ),
                createdByUserUID = entry.createdByUserUID,
                playable = entry.playable?.let {
                    // hasNoData is stored as data_not_exist; a null playable skips this block and
                    // leaves the field null instead of JSON text.
                    gson.toJson(
                        HistoryPlayableDTO(
                            length = it.length,
                            server_id = it.serverId,
                            call_id = it.callId,
                            channel_id = it.channelId,
                            data_not_exist = it.hasNoData
                        )
                    )
                },
                journal_id = entry.journalId
            )
        }
    }
}
