/*
 * Handles a tap on a chat item's download control. Every tap is logged first. For an image whose
 * media file exists and is marked downloaded, the file is opened with its MIME type. Otherwise the
 * message id is emitted through the view model's profileRepository. Other message kinds are only
 * logged.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.util.FileUtils

internal class DownloadClickHandler(
    private val fragment: MessageListFragment
) : (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
        AutoTagLogger.verbose(ItemDownloadClickedLog(message))
        when (message) {
            is ChatMessage.Image -> {
                // A null mediaFile means the tap does nothing beyond the log entry.
                message.mediaFile?.let { file ->
                    if (file.exists() && message.isDownloaded) {
                        FileUtils.openFile(fragment.requireContext(), file, message.mimeType)
                    } else {
                        with(fragment.viewModel) {
                            AutoTagLogger.debug(ImageDownloadLog)
                            profileRepository.emit(message.messageId)
                        }
                    }
                }
            }
            else -> {

            }
        }
    }
}
