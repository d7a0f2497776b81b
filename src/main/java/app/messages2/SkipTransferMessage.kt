/*
 * Lazy debug text for a skipped transfer, keyed by the requested message id.
 */
package app.messages2

class SkipTransferMessage(private val params: StartFileTransferUseCase.StartParams): () -> String {
    override fun invoke(): String {
        return "skip file transfer ${params.messageId}"
    }

}
