/*
 * Describes a user's shortcut to a status message on one channel, with its list position,
 * shortlist flag, color and title. Equality and hashing are written by hand over the same six
 * fields.
 */
package statusmessage

data class StatusMessageShortcutEntity constructor(
    val id: Long?,
    val channelId: Int,
    var position: Int?,
    var shortlisted: Boolean,
    var color: String,
    val statusMessageId: Int?,
    var title: String,
    val ownerUserUuid: String
) {

    /** The shortcut's row id under the name the shortcut store reads. */
    val shortcutId: Long? get() = id

    // id and position are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusMessageShortcutEntity) return false
        if (channelId != other.channelId) return false
        if (shortlisted != other.shortlisted) return false
        if (color != other.color) return false
        if (statusMessageId != other.statusMessageId) return false
        if (title != other.title) return false
        if (ownerUserUuid != other.ownerUserUuid) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from channelId and folds in each remaining field with the factor 31.
        var result = channelId
        result = 31 * result + shortlisted.hashCode()
        result = 31 * result + color.hashCode()
        // A null statusMessageId adds 0, the same as an id of 0, though equals still tells the two
        // apart.
        result = 31 * result + (statusMessageId ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerUserUuid.hashCode()
        return result
    }
}
