/*
 * Log message supplier returning the fixed text for a successful thumbnail download.
 */
package app.messagelist

object ThumbnailSuccessLog : () -> String {
    override fun invoke() = "downloadThumbnail success"
}
