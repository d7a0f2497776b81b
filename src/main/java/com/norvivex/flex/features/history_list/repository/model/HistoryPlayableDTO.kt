/*
 * Holds a length, three ids and a data_not_exist flag; every property is nullable, mutable and
 * defaults to null, so any subset can be set.
 */
package com.norvivex.flex.features.history_list.repository.model

data class HistoryPlayableDTO(
    var length: Int? = null,
    var server_id: Int? = null,
    var call_id: Int? = null,
    var channel_id: Int? = null,
    var data_not_exist: Boolean? = null
)
