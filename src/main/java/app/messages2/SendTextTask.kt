/*
 * Checks the text and sends its trimmed form to a user or a group, with -1 marking an unset id.
 */
package app.messages2

import java.util.concurrent.Callable

internal class SendTextTask(
  private val params: SendTextMessageUseCase.SendTextParams,
  private val owner: SendTextMessageUseCase
): Callable<Unit> {

    override fun call() {
        // Blank text such as three spaces fails here, before the ids are checked.
        if (params.text.isBlank())
            throw IllegalArgumentException("empty message")

        if (params.receiverId != -1)
            // Trimming turns "  hi " into "hi"; a set receiverId means the group is ignored.
            owner.repository.sendText(params.text.trim(), params.receiverId)
        else if (params.receiverId == -1 && params.groupId == -1)
            throw IllegalArgumentException("receiver id is not defined")
        else if (params.groupId != -1)
            // isRead is passed only on the group path.
            owner.repository.sendTextToGroup(params.text.trim(), params.groupId, params.isRead)
    }

}
