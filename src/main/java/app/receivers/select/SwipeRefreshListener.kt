/*
 * On swipe-to-refresh, logs the event, resets the load state to initial and then pushes a value
 * into the refresh trigger.
 */
package app.receivers.select

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AutoTagLogger

public class SwipeRefreshListener(private val owner: SelectMultipleReceiversFragment) : SwipeRefreshLayout.OnRefreshListener {
  override public fun onRefresh() {
    val viewModel = owner.viewModel
    AutoTagLogger.i(RefreshLogLambda)
    viewModel.loadState.onNext(ReceiversLoadState.INITIAL)
    viewModel.refreshTrigger.onNext(Long.MAX_VALUE)
  }
}
