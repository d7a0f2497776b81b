package channelusecases

import app.channel.DownloadTask
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import io.reactivex.Observable

/**
 * Emits true each time the channel manager reports a changed channel, so the caller reads the
 * channel list again.
 */
class ObserveChannelChangesUseCase(
    private val channels: DownloadTask,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<Boolean, ObservableUseCase.NoParams>(schedulerProvider) {

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<Boolean> {
        return channels.getActiveTasks().map { true }
    }
}
