package app.messages2

import java.util.concurrent.Callable

/**
 * Confirms the message with the given id when called.
 */
class CancelTransferTask(private val owner: CancelTransferUseCase, private val params: CancelTransferUseCase.MessageIdParams): Callable<Unit> {
    override fun call() {
        owner.repository.confirm(params.messageId)
    }

}
