package app.callrequest2

import io.reactivex.functions.Action
import io.reactivex.subjects.CompletableSubject

class FinishCompletableTask(
    private val presenter: CallRequestPresenter,
    private val completable: CompletableSubject,
) : Action {
    override fun run() {
        // Runs from doFinally, so the selection is cleared on success, error and disposal alike.
        presenter.view?.setSendingProgressVisible(false)
        // completes the subject only if the request did not terminate it already
        if (!completable.hasComplete() && !completable.hasThrowable()) {
            completable.onComplete()
        }
    }
}
