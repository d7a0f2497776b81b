/*
 * Groups five nullable Boolean flags and a ua_type string; each defaults to null, so an unset flag
 * stays distinct from false.
 */
package com.norvivex.flex.features.history_list.repository.model

data class HistoryTypeDTO(
    var is_emergency: Boolean? = null,
    var is_missed: Boolean? = null,
    var is_individual: Boolean? = null,
    var is_video: Boolean? = null,
    var is_incoming: Boolean? = null,
    var ua_type: String? = null
)
