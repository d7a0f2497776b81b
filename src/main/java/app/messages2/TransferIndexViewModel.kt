/*
 * Turns indexes pushed through emit into looked-up messages and runs each one through
 * FileTransferDownloader. A message that MessageChangedComparator judges equal to the previous one
 * is skipped. Indexes emitted before anything subscribes are lost, because the source is a
 * PublishSubject.
 */
package app.messages2

import app.di.AppComponentHolder
import app.domain.ObservableUseCase
import app.diff2.SchedulerProvider
import app.chat6.ChatDataRepository
import app.transfer.FileTransferService
import app.ui.messages.TextMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TransferIndexViewModel(schedulers: SchedulerProvider,
val repo: ChatDataRepository) : ObservableUseCase<TextMessage, ObservableUseCase.NoParams>(schedulers){
    val downloader = AppComponentHolder.component!!.getComponent(FileTransferService::class.java)
    /**
     * Shared by every observable this instance creates, so one emit call reaches all current
     * subscribers.
     */
    private val idxChecker = PublishSubject.create<Int>()
    override fun createObservable(params: NoParams): Observable<TextMessage> {
        return idxChecker.map { MessageTextLookup(this)(it) }
            .filter(AcceptAllMessages)
            .distinctUntilChanged(MessageChangedComparator)
            .flatMap(FileTransferDownloader(this))
    }
    fun emit(index: Int) {
        idxChecker.onNext(index)
    }
}
