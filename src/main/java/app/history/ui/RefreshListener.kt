/*
 * On a swipe-to-refresh gesture, dismisses the fragment's snackbar if there is one, then hands a
 * FeatureDelayAction for that fragment to its featureStore.
 */
package app.history.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshListener(private val owner: HistoryListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val filter = HistoryListFragment.DEFAULT_FILTER
        val snackbar = owner.snackbar
        snackbar?.dismiss()
        owner.featureStore.useFeature(HistoryListFragment.FeatureDelayAction(owner))
    }
}
