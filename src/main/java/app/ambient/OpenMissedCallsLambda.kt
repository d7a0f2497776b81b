/*
 * When invoked, deletes the entry for its id via the presenter's journalPresenter, skipped for -1
 * or when that is null, then marks the same id read in the history feature.
 */
package app.ambient

import app.context.FeatureHelper2
import history.HistoryFeature

class OpenMissedCallsLambda(
    private val notificationId: Int,
    private val presenter: FileTransferService,
) : () -> Unit {

    override fun invoke() {
        if (notificationId != -1) presenter.journalPresenter?.deleteEntry(notificationId)
        FeatureHelper2<HistoryFeature>(HistoryFeature::class.java).useFeature { historyListFeature: HistoryFeature ->
            historyListFeature.manager.markRead(
                notificationId
            )
        }
    }
}
