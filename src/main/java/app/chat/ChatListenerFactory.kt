/*
 * Builds a new UpdateCurrentUserAction bound to the given view model on each call.
 */
package app.chat

class ChatListenerFactory(private val presenter: ChatAttachmentViewModel) : () -> UpdateCurrentUserAction {
    override fun invoke() = UpdateCurrentUserAction(presenter)
}
