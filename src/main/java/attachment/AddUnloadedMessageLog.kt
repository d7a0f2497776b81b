/*
 * Builds the debug line for storing a pending upload: key, destination, target id, remote flag,
 * uri and file path, plus the owner's unloadedMessages size, read when invoke runs rather than at
 * construction.
 */
package attachment

import android.net.Uri

class AddUnloadedMessageLog(
    val uuid: String,
    val pending: AttachmentManager.Destination,
    val id: Int,
    val fromRemote: Boolean,
    val uri: Uri,
    val filePath: String,
    val owner: AttachmentManager
) : () -> String {

    override fun invoke() = StringBuilder("addUnloadedMessage uuid=")
        .append(uuid)
        .append(" d=")
        .append(pending)
        .append(" id=")
        .append(id)
        .append(" fr=")
        .append(fromRemote)
        .append(" uri=")
        .append(uri)
        .append(" fp=")
        .append(filePath)
        .append(" sizeBefore=")
        .append(owner.unloadedMessages.size)
        .toString()
}
