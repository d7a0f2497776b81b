package app.issues2

import app.rx.ResultObserver

class IssueRefreshSubscriber(private val adapter: IssueListAdapter) : ResultObserver() {
    override fun onResult(value: Any?) {
        // A null value fails the Boolean cast and throws. The empty check uses the full issue
        // list, not the filtered one.
        if (value as Boolean) {
            adapter.notifyDataSetChanged()
        }
        if (adapter.mIssues.isEmpty()) {
            adapter.listener.onIssuesEmpty()
        }
    }

    override fun onError(e: Throwable) {
    }
}
