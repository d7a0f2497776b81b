/*
 * Puts the adapter into its loading state when handed a Disposable, which it ignores.
 */
package app.taskmanager2

import io.reactivex.disposables.Disposable

internal class AdapterRefreshTrigger(
    private val adapter: NewTaskManagerAdapter
) : (Disposable) -> Unit {
    override fun invoke(p1: Disposable) {
        adapter.setLoading(true)
    }
}
