/*
 * Function that starts an upload for a PendingTaskReport.FileInfo and returns a subject fed by
 * Sha1Callback.
 */
package app.di2

import app.transfer.FileTransferService
import cyvovio.PendingTaskReport
import org.koin.core.scope.Scope
import io.reactivex.subjects.PublishSubject

class FileInfoDownloader(private val scope: Scope): Function1<PendingTaskReport.FileInfo, PublishSubject<String>> {

    override fun invoke(fileInfo: PendingTaskReport.FileInfo): PublishSubject<String> {
        val publishSubject = PublishSubject.create<String>()

        // The subject does not replay, so values it emits before the caller subscribes are not
        // delivered.
        scope.get<FileTransferService>().uploadUri(fileInfo.uri, Sha1Callback(publishSubject), fileInfo.path)
        return publishSubject
    }
}
