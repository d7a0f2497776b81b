/*
 * Runs after a successful upload and writes the message's transfer state to the repository under
 * its msgId.
 */
package app.messages2

import app.ui.messages.TextMessage
import io.reactivex.functions.Action

class TransferCompletionAction(private val owner: StartFileTransferUseCase,
private val msg:TextMessage): Action {
    override fun run() {
        owner.repository.setTransferState(msg.msgId, msg)
    }

}
