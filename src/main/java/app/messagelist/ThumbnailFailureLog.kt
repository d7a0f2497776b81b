package app.messagelist

/**
 * Log text carrying the thumbnail error's full stack trace.
 */
class ThumbnailFailureLog(private val error: Throwable) : kotlin.jvm.functions.Function0<String> {
    override fun invoke() = "downloadThumbnail failed: ${error.stackTraceToString()}"
}
