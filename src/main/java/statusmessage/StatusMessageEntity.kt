package statusmessage

/**
 * Sequence and code are unsigned, so they never hold negative values.
 */
data class StatusMessageEntity constructor(
    val id: Int,
    val sequence: UInt,
    val title: String,
    val code: UInt,
    val color: String,
    val message: String
) {

    /** The status message's id under the name the shortcut store reads. */
    val entityId: Int get() = id
}
