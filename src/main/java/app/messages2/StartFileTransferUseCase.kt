/*
 * Passes a file-transfer message's destinationFilePath and the requested toFile to the transfer
 * service's uploadFileFromPath. Once that completes, it records the transfer state in the
 * repository. Unknown ids, non-file messages and blank paths are logged as skipped and complete
 * empty. Upload errors are turned into completion, so the state is not recorded on failure.
 */
package app.messages2

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.model2.ChatMessage
import app.transfer.FileTransferService
import java.io.File
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.Completable

class StartFileTransferUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<StartFileTransferUseCase.StartParams>(scheduler) {

    /**
     * Fetched from the global component at construction, so the holder must be set up first or the
     * !! throws.
     */
    private val fileTransferService = AppComponentHolder.component!!.getComponent(FileTransferService::class.java)

    fun StartParams.invoke(): Completable {
        AutoTagLogger.debug(StartTransferMessage(this))
        val msgEntry = repository.getMessage(messageId)
        return if (msgEntry == null || msgEntry.type != ChatMessage.MessageType.FileTransfer || msgEntry. destinationFilePath.isNullOrBlank()) {
            AutoTagLogger.debug(SkipTransferMessage(this))
            CompletableEmpty.INSTANCE
        } else {
            fileTransferService.uploadFileFromPath(msgEntry.destinationFilePath!!, toFile)
                .doOnComplete(TransferCompletionAction(this@StartFileTransferUseCase,msgEntry)).onErrorComplete()
        }
    }

    override fun createCompletable(params: StartParams): Completable {
        return params.invoke()
    }

    class StartParams(val messageId: Int, val toFile: File)
}
