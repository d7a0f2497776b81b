/*
 * Holds a communication preset shortcut: an owner, a title choice, a type and ordered lists of
 * user and channel ids. An unsaved copy with a null id equals a stored copy with the same content.
 * Changing the mutable position leaves the hash unchanged, so an instance stays findable in
 * hash-based collections. hashCode and equals use the same six fields, so equal objects hash
 * alike.
 */
package shortcut

import app.alert.CommunicationPresetType

data class PresetShortcut(
    val id: Long?,
    var position: Int?,
    val ownerUserUuid: String,
    val useCustomTitle: Boolean,
    val customTitle: String,
    val type: CommunicationPresetType,
    val userIds: List<Int>,
    val channelIds: List<Int>
) {
    // id and position take no part in equality
    override fun equals(other: Any?): Boolean {
        // Same reference, so the field checks can be skipped.
        if (this === other) return true
        if (other !is PresetShortcut) return false
        if (ownerUserUuid != other.ownerUserUuid) return false
        if (useCustomTitle != other.useCustomTitle) return false
        if (customTitle != other.customTitle) return false
        if (type != other.type) return false
        // List equality follows order, so [1, 2] does not equal [2, 1].
        if (userIds != other.userIds) return false
        if (channelIds != other.channelIds) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded into the hash with the usual 31 multiplier. For example, with only
        // two fields a and b the hash would be 31 * a + b.
        var result = ownerUserUuid.hashCode()
        result = 31 * result + useCustomTitle.hashCode()
        result = 31 * result + customTitle.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + userIds.hashCode()
        result = 31 * result + channelIds.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the name CommunicationPresetShortcutEntity instead of the class name, and
        // includes id and position even though equality ignores them.
        return "CommunicationPresetShortcutEntity(id=$id, position=$position, ownerUserUuid=$ownerUserUuid, " +
            "useCustomTitle=$useCustomTitle, customTitle=$customTitle, type=$type, userIds=$userIds, " +
            "channelIds=$channelIds)"
    }
}
