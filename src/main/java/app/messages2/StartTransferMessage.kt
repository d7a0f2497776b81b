/*
 * Lazy debug text logged when a transfer is requested, naming the message id.
 */
package app.messages2

class StartTransferMessage(private val params: StartFileTransferUseCase.StartParams): () -> String {
    override fun invoke(): String {
        return "start file transfer ${params.messageId}"
    }

}
