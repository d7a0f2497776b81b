package app.messagelist

/**
 * Fixed debug text logged before the attachment download action runs.
 */
object AttachmentActionLog : kotlin.jvm.functions.Function0<String> {
    override fun invoke() = "downloadAttachmentAction run"
}
