/*
 * Converts a TextMessage into one of three ChatMessage variants: Status, Image or Text. Each
 * variant gets the same header fields. The first matching branch wins: a non-blank status colour
 * gives Status, a face-recognition request or image file transfer gives Image, and anything else
 * gives Text. Image models also carry thumbnail and download files, plus whether each file existed
 * at mapping time.
 */
package app.messagelist

import android.content.Context
import android.os.Environment
import app.analytics.AutoTagLogger
import colors.ColorParser
import app.media.MediaTypeRegistry
import app.ui.messages.TextMessage
import app.util.FileUtils
import com.norvivex.flex.novatek.R
import java.io.File

class MessageUiModelMapper(private val context: Context) {

    /**
     * The selection flags are copied through unchanged, and the fourth constructor argument is
     * false in every branch.
     */
    fun toChatMessage(
        message: TextMessage,
        isMultiSelectMode: Boolean,
        isSelected: Boolean
    ): ChatMessage {
        val id = message.msgId
        // Only direction 0 counts as outgoing; any other value is treated as incoming.
        val isOutgoing = message.direction == 0
        val hasChannel = message.hasChannel()
        // A null sender name falls back to the localized deleted-user title.
        val title = message.senderName
            ?: context.resources.getString(R.string.message_title_for_deleted_user)
        val date = message.timestamp
        val content = message.text
        val state = message.state
        val isEncrypted = message.isEncrypted
        val isEmergency = message.priorityType == app.model2.ChatMessage.MessagePriority.Emergency
        val requireConfirmation = message.requireConfirmation

        return when {
            // This is checked before the image case, so a file transfer that has a status colour
            // still becomes Status.
            message.statusColor.isNotBlank() -> {
                val color = message.statusColor
                // A colour string that ColorParser rejects is logged as a warning and mapped to 0,
                // so the whole conversion does not fail.
                val colorValue = try {
                    ColorParser.parse(color)
                } catch (e: Exception) {
                    AutoTagLogger.warn(StatusColorErrorLog(color, e))
                    0
                }
                ChatMessage.Status(
                    id,
                    isMultiSelectMode,
                    isSelected,
                    false,
                    isOutgoing,
                    hasChannel,
                    title,
                    date,
                    content,
                    state,
                    isEncrypted,
                    isEmergency,
                    requireConfirmation,
                    colorValue
                )
            }

            // Because && binds tighter than ||, an FR request becomes Image whatever its type,
            // while a file transfer also needs an image MIME type. A null MIME type is checked as
            // an empty string.
            message.isFrRequest ||
                message.type == app.model2.ChatMessage.MessageType.FileTransfer &&
                MediaTypeRegistry.isImage(message.mimeType.orEmpty())
            -> {
                val isFrRequest = message.isFrRequest
                val downloadState = message.fileTransferState
                val isDownloaded = downloadState == app.model2.ChatMessage.DownloadState.Downloaded
                val isDownloading = downloadState == app.model2.ChatMessage.DownloadState.Downloading

                // Thumbnail lives in the app's pictures directory, if external storage is available
                val file = message.fileName?.let { name ->
                    FileUtils.getDirectory(context, Environment.DIRECTORY_PICTURES)
                        ?.let { File(it, "thumbnail_$name") }
                }
                // The same file name is resolved through FileUtils.getDownloadFile; the result is
                // null when the message has no file name.
                val image = message.fileName
                    ?.let { FileUtils.getDownloadFile(context, it) }
                val imageMimeType = message.mimeType
                // The last two flags record whether each file existed at mapping time, so later
                // changes only show after the message is mapped again.
                ChatMessage.Image(
                    id,
                    isMultiSelectMode,
                    isSelected,
                    false,
                    isOutgoing,
                    hasChannel,
                    title,
                    date,
                    content,
                    state,
                    isEncrypted,
                    isEmergency,
                    requireConfirmation,
                    isFrRequest,
                    isDownloaded,
                    isDownloading,
                    file,
                    imageMimeType,
                    image,
                    file?.exists() ?: false,
                    image?.exists() ?: false
                )
            }

            else -> {
                // This is the fallback for plain text and for non-image file transfers; the Text
                // model carries no file details.
                ChatMessage.Text(
                    id,
                    isMultiSelectMode,
                    isSelected,
                    false,
                    isOutgoing,
                    hasChannel,
                    title,
                    date,
                    content,
                    state,
                    isEncrypted,
                    isEmergency,
                    requireConfirmation
                )
            }
        }
    }
}
