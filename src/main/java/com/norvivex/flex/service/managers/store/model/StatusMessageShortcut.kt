/*
 * Mutable data holder tying a channel and an optional status message id to a title, colour and
 * owner uuid.
 */
package com.norvivex.flex.service.managers.store.model

data class StatusMessageShortcut(
    var _id: Long? = null,
    var channelId: Int = -1,
    var position: Int? = null,
    var shortlisted: Boolean = false,
    var color: String = "",
    var statusMessageId: Int? = null,
    var title: String = "",
    var ownerUserUuid: String = "",
)
