/*
 * Log message supplier returning the fixed text for an image download.
 */
package app.messagelist

object ImageDownloadLog : () -> String {
    override fun invoke() = "downloadImage"
}
