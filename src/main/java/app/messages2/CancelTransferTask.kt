package app.messages2

import java.util.concurrent.Callable

/**
 * Cancels the transfer of the given message id when called.
 */
class CancelTransferTask(private val owner: CancelTransferUseCase, private val params: CancelTransferUseCase.MessageIdParams): Callable<Unit> {
    override fun call() {
        owner.repository.cancelTransfer(params.messageId)
    }

}
