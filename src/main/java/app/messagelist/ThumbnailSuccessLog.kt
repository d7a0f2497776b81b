package app.messagelist

/**
 * Fixed log text for a successful thumbnail download.
 */
object ThumbnailSuccessLog : kotlin.jvm.functions.Function0<String> {
    override fun invoke() = "downloadThumbnail success"
}
