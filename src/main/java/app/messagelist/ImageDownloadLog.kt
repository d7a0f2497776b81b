package app.messagelist

/**
 * Fixed log text for starting an image download.
 */
object ImageDownloadLog : kotlin.jvm.functions.Function0<String> {
    override fun invoke() = "downloadImage"
}
