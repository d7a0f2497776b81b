/*
 * Looks up a message and its text by messageId through owner.resolver and sends them to one
 * recipient through owner.repository, where -1 marks an unset id.
 */
package app.messages2

import java.util.concurrent.Callable

internal class DeleteMessagesTask(
  private val params: SendMessageUseCase.SendMessageParams,
  private val owner: SendMessageUseCase
): Callable<Unit> {

    override fun call() {
        // With both ids at -1 it fails before any lookup, so resolver is not touched.
        if (params.receiverId == -1 && params.groupId == -1)
            throw IllegalArgumentException("receiver id is not defined")

        val msg = owner.resolver[params.messageId]
        val text = owner.resolver.getText(params.messageId)

        // receiverId wins: with receiverId 7 and groupId 3 only sendToUser runs, and the group
        // gets nothing.
        if (params.receiverId != -1)
            owner.repository.sendToUser(msg, params.receiverId, text)
        else if (params.groupId != -1)
            owner.repository.sendToGroup(msg, params.groupId, params.isRead, text)
    }

}
