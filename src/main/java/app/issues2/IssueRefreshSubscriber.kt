package app.issues2

import io.reactivex.observers.DisposableSingleObserver

class IssueRefreshSubscriber(private val adapter: IssueListAdapter) : DisposableSingleObserver<Boolean>() {
    override fun onSuccess(value: Boolean) {
        // The empty check uses the full issue list, not the filtered one.
        if (value) {
            adapter.notifyDataSetChanged()
        }
        if (adapter.mIssues.isEmpty()) {
            adapter.listener.onIssuesEmpty()
        }
    }

    override fun onError(e: Throwable) {
    }
}
