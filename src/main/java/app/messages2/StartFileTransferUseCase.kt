package app.messages2

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.model2.ChatMessage
import app.transfer.FileTransferService
import cq.b_2
import java.io.File
import lq.d_2
import lq.k_2

/**
 * Starts an upload for a stored file-transfer message and records its state once the upload
 * finishes.
 */
class StartFileTransferUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<StartFileTransferUseCase.StartParams>(scheduler) {

    /**
     * Throws at construction when the component holder is null.
     */
    private val fileTransferService = AppComponentHolder.component!!.getComponent(FileTransferService::class.java)

    fun StartParams.invoke(): b_2 {
        AutoTagLogger.debug(StartTransferMessage(this))
        // A missing message, a non-file-transfer message or a blank destination path all complete
        // without doing anything.
        val msgEntry = repository.getMessage(messageId)
        return if (msgEntry == null || msgEntry.type != ChatMessage.MessageType.FileTransfer || msgEntry. destinationFilePath.isNullOrBlank()) {
            AutoTagLogger.debug(SkipTransferMessage(this))
            d_2.a
        } else {
            // The not-null assertion holds because the blank check above already ruled out null.
            k_2(fileTransferService.uploadFileFromPath(msgEntry.destinationFilePath!!, toFile)
                .e(TransferCompletionAction(this@StartFileTransferUseCase,msgEntry)))
        }
    }

    /**
     * Delegates to the extension so the params' fields are in scope as receivers.
     */
    override fun createCompletable(params: StartParams): b_2 {
        return params.invoke()
    }

    class StartParams(val messageId: Int, val toFile: File)
}
