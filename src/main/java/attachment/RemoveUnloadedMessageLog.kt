/*
 * Debug text for dropping an unloaded message, with the owner's map size read when invoke runs.
 */
package attachment

class RemoveUnloadedMessageLog(
    val uuid: String,
    val owner: AttachmentManager
) : () -> String {

    override fun invoke() = StringBuilder("removeUnloadedMessage uuid=")
        .append(uuid)
        .append(" sizeBefore=")
        .append(owner.unloadedMessages.size)
        .toString()
}
