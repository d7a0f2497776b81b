package app.shortcut

import app.model2.ShortcutTarget
import statusmessage.StatusMessageEntity

class ShortcutMapper {

    /**
     * The entity id becomes the kind, the sequence becomes the count and the code becomes the
     * limit.
     */
    fun toData(entity: StatusMessageEntity): ShortcutTarget {
        return ShortcutData(
            kind = entity.entityId,
            title = entity.title,
            message = entity.message,
            count = entity.sequence,
            limit = entity.code,
            color = entity.color
        )
    }
}
