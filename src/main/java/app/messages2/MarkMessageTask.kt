/*
 * Callable run on subscription by AcknowledgeUseCase; it marks the captured message by its msgId.
 */
package app.messages2

import app.ui.messages.TextMessage
import java.util.concurrent.Callable

class MarkMessageTask(private val owner : AcknowledgeUseCase, private val msg: TextMessage) : Callable<Unit> {
    override fun call() {
        owner.repository.markMessage(msg.msgId)
    }

}
