package app.connectionquality

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norvivex.flex.novatek.R

/**
 * Link quality levels of ConnectionQualityMonitor, best first. Each level covers the ping latencies
 * (ms) from 0 up to [maxLatencyMs]; the monitor tests them in order, so the first level whose range
 * holds a latency wins, and a latency past BAD counts as NO_NETWORK.
 */
enum class ConnectionQualityLevel(private val maxLatencyMs: Long, @StringRes val labelRes: Int) {
  EXCELLENT(150, R.string.feature_connection_quality_title),
  GOOD(400, R.string.feature_connection_quality_title),
  LOW(1000, R.string.feature_connection_quality_title),
  BAD(3000, R.string.feature_connection_quality_title),

  /** No ping answer in reach; the toast shows only this label. */
  NO_NETWORK(-1, R.string.network_not_connected);

  fun isLatencyWithin(latency: Long): Boolean = latency in 0..maxLatencyMs

  /** The menu icon of the connection quality entry; the same network icon for every level. */
  @get:DrawableRes
  val iconRes: Int
    get() = R.drawable.ic_network_inactive
}
