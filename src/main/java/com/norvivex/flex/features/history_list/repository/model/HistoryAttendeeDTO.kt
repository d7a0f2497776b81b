/*
 * Holds one call participant's id, channel name and listener ids; equality and hash use only id,
 * so two records with null ids are equal.
 */
package com.norvivex.flex.features.history_list.repository.model

data class HistoryAttendeeDTO(
        var id: Int? = null,
        var channelName: String? = null,
        var listeners: Set<Int>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return id == (other as HistoryAttendeeDTO).id
    }

    override fun hashCode(): Int {
        return id ?: 0
    }
}
