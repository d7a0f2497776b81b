/*
 * Runs a connection-quality screen whose ConnectionQualityMonitor is created in onInit and dropped
 * in onCleared. activate registers a listener and replaces the monitor's subscriptions with two:
 * one that maps connection-state changes to NO_NETWORK or GOOD, and one that closes the session on
 * a 5 s interval while retryCount is below 5. deactivate removes a listener and cancels the
 * subscriptions once no listener remains. activate, deactivate and getNavEntries do nothing before
 * onInit or after onCleared, because each checks that the monitor exists.
 */
package app.connectionquality

import app.covert.ui.ActionDispatcher
import app.analytics.Logger2.debug
import android.content.Context
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import connection.ConnectionInfo
import app.di.MessageChannel
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.NavScreen
import app.context.FeatureMenuItems as MenuItemFactory
import app.context.FeatureViewFactory
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Connection quality feature.<br>
 */
class ConnectionQualityFeature : NavScreen {
  internal var monitor: ConnectionQualityMonitor? = null

  override val id: FeatureId
    get() {
      return FeatureId.ConnectionQuality
    }

  override fun onInit(context: Context) {
    monitor = ConnectionQualityMonitor(context)
  }

  override fun canNavigate(context: Context): Boolean {
    return true
  }

  override fun onCleared() {
    if (monitor != null) {
      // Listeners are dropped and subscriptions disposed before the monitor is released, so no
      // stream keeps updating a detached monitor.
      monitor!!.listeners.clear()

      monitor!!.disposables.clear()

      debug(ConnectionQualityMonitor.TAG, "<=deactivateAll")
    }

    monitor = null
  }

  override fun getHost(): MessageChannel? {
    return monitor
  }

  /**
   * Activate monitoring.
   *
   * @param source Measure subscriber
   */
  fun activate(source: QualityListener) {
    // The local copy lets the lambdas below capture this monitor instance, and smart-casts it to
    // non-null.
    val monitor = monitor
    if (monitor != null) {
      debug(ConnectionQualityMonitor.TAG, "=>activate")

      monitor.listeners.add(source)

      // Clearing disposes the previous subscriptions first, so a second activate does not double
      // them. It also restarts the interval.
      monitor.disposables.clear()
      monitor.disposables.add(
        monitor.connectionManager.connectionStateObservable
          .distinctUntilChanged().subscribe({ info: ConnectionInfo ->
            if (info.state != ConnectionInfo.ConnectionState.Synchronised && monitor.quality != ConnectionQualityLevel.NO_NETWORK) {
              // Any non-synchronised state drops quality to NO_NETWORK only once, because of the
              // guard. Latency 0 and notify false mean listeners get 0 and no toast is shown.
              monitor.updateQuality(ConnectionQualityLevel.NO_NETWORK, 0, false)
            }

            if (info.state === ConnectionInfo.ConnectionState.Synchronised && monitor.quality === ConnectionQualityLevel.NO_NETWORK) {
              // Recovery goes only from NO_NETWORK to GOOD. A finer level comes from the next Ping
              // the monitor receives.
              monitor.updateQuality(ConnectionQualityLevel.GOOD, 0, false)
            }
          }, ErrorLogger()))

      monitor.disposables.add(
        Observable.interval(5000, TimeUnit.MILLISECONDS).subscribe({ _: Long? ->
          if (monitor.retryCount < 5) {
            // The count rises before each close, so only 5 minus the starting count sessions are
            // closed. For example, from 3 two ticks close the session and later ticks do nothing.
            // The monitor starts at 5, so nothing closes until the count is lowered.
            monitor.retryCount++
            monitor.connectionManager.getSession()?.close()
          }
        }, ErrorReportSubscriber()))
    }
  }

  /**
   * Deactivate monitoring.
   *
   * @param source Measure subscriber
   */
  fun deactivate(source: QualityListener) {
    if (monitor != null) {
      monitor!!.listeners.remove(source)

      // Other listeners still share these subscriptions, so they are cancelled only when the last
      // listener leaves.
      if (monitor!!.listeners.isEmpty()) {
        monitor!!.disposables.clear()
      }

      debug(ConnectionQualityMonitor.TAG, "<=deactivate")
    }
  }

  override fun getNavEntry(): FeatureMenuItem? {
    return null
  }

  override fun getEvents(): Collection<Event>? {
    return null
  }

  override fun getNavEntries(context: Any?): List<FeatureMenuItem?>? {
    // Both conditions are needed, because the item's action and icon come from the monitor.
    if (context is QualityListener && monitor != null) {
      val items: MutableList<FeatureMenuItem?> = ArrayList<FeatureMenuItem?>()

      // The icon reflects the quality at the time of this call. This code does not refresh it
      // later.
      items.add(
        MenuItemFactory.create(
          R.string.feature_connection_quality_title,
          monitor!!.quality.iconRes,
          910,
          false,
          ConnectionQualityFeature::class.java,
          ActionDispatcher(monitor!!, 2)
        )
      )

      return items
    }

    return null
  }

  override fun <T> createItems(context: T): List<FeatureViewFactory<T>>? {
    return null
  }
}
