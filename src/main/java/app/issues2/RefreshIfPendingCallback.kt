/*
 * Redraws the list only while the shared pending flag is set; the callback's value is ignored.
 */
package app.issues2

import java.util.concurrent.atomic.AtomicBoolean

class RefreshIfPendingCallback(private val pending: AtomicBoolean, private val adapter: IssueListAdapter) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        if (pending.get()) {
            adapter.notifyDataSetChanged()
        }
    }
}
