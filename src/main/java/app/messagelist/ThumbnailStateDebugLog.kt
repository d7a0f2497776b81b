/*
 * Log message supplier listing an image message's download flags and whether its thumbnail and
 * media files exist.
 */
package app.messagelist

class ThumbnailStateDebugLog(private val state: ChatMessage.Image) : () -> String {
    override fun invoke() = "bindThumbnail: isDownloaded=${state.isDownloaded}, isDownloading=${state.isDownloading}, thumbnail?.exists()=${state.thumbnail?.exists()}, mediaFile?.exits()=${state.mediaFile?.exists()}"
}
