/*
 * Converts a stored status message entity into a ShortcutData. The entity's sequence becomes count
 * and its code becomes limit, both passed through toInt.
 */
package app.shortcut

import app.model2.ShortcutTarget
import statusmessage.StatusMessageEntity

class ShortcutMapper {

    fun toData(entity: StatusMessageEntity): ShortcutTarget {
        return ShortcutData(
            kind = entity.id,
            title = entity.title,
            message = entity.message,
            count = entity.sequence.toInt(),
            limit = entity.code.toInt(),
            color = entity.color
        )
    }
}
