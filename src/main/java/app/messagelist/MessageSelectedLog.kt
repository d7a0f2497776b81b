/*
 * Builds the log line for a selection; for example, a message needing confirmation with 2
 * disposables gives "onMessageSelected ack=true disposers=2".
 */
package app.messagelist

class MessageSelectedLog(private val message: ChatMessage, private val viewModel: MessageListViewModel) : () -> String {

    override fun invoke(): String =

        StringBuilder("onMessageSelected ack=")

            .append(message.requireConfirmation)

            .append(" disposers=")

            .append(viewModel.disposableCount)

            .toString()

}
