package app.shortcut

import statusmessage.StatusMessageShortcutEntity

/**
 * Shortcut entity factory handed to ShortcutRepository and ShortcutViewModel by Koin: builds the
 * new status-message shortcut SelectChannelFragment adds (no id yet, shown in the shortcut bar).
 */
class PresetSource {
    fun createEntity(
        position: Int,
        channelId: Int,
        title: String,
        icon: Int,
        color: String,
        ownerUserUuid: String
    ): StatusMessageShortcutEntity = StatusMessageShortcutEntity(
        id = null,
        channelId = channelId,
        position = position,
        shortlisted = true,
        color = color,
        statusMessageId = icon,
        title = title,
        ownerUserUuid = ownerUserUuid
    )
}
