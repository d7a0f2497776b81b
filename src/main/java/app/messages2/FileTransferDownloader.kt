package app.messages2

import app.analytics.AutoTagLogger
import app.model2.ChatMessage
import app.transfer.FileTransferService
import app.ui.messages.TextMessage
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Downloads the file of a received file message not downloaded yet; the message is emitted again
 * with its transfer state once the file is stored.
 */
internal class FileTransferDownloader(
    private val owner: TransferIndexViewModel,
) : Function<TextMessage, Observable<TextMessage>> {

    override fun apply(message: TextMessage): Observable<TextMessage> {
        val fileId = message.destinationFilePath
        if (message.type != ChatMessage.MessageType.FileTransfer || fileId.isNullOrBlank() ||
            message.fileTransferState == ChatMessage.DownloadState.Downloaded) {
            return Observable.just(message)
        }
        AutoTagLogger.debug(StartTransferLog(message))
        return Observable.create { emitter ->
            message.fileTransferState = ChatMessage.DownloadState.Downloading
            emitter.onNext(message)
            owner.downloader.downloadFile(fileId, object : FileTransferService.DownloadListener {
                // The transfer service reports a failed or finished download through onStarted.
                override fun onStarted() = Unit

                override fun onFinished() {
                    emitter.onComplete()
                }

                override fun onFileReady(name: String, mimeType: String) {
                    message.fileTransferState = ChatMessage.DownloadState.Downloaded
                    owner.repo.setTransferState(message.msgId, message)
                    emitter.onNext(message)
                }
            })
        }
    }
}
