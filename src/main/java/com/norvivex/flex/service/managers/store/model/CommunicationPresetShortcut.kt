/*
 * Mutable data holder for a preset shortcut; user and channel ids are each stored as one string,
 * and ownerId defaults to -1.
 */
package com.norvivex.flex.service.managers.store.model

data class CommunicationPresetShortcut(

    var _id: Long? = null,
    var position: Int? = null,
    var ownerId: Int = -1,
    var useCustomTitle: Boolean = false,
    var customTitle: String = "",
    var type: String = "",
    var userIds: String = "",
    var channelIds: String = "",
    var ownerUserUuid: String = "",
)
