/*
 * Turns Ping messages into a latency and a quality level, then notifies listeners. The latency is
 * the absolute gap between the device clock and the ping timestamp. That latency is checked
 * against levels from EXCELLENT down to BAD, and NO_NETWORK applies when none accepts it.
 * updateQuality stores the level and, when the level changes or notify or forceUpdate is set,
 * posts an update per listener to the main thread. Those updates show a toast at most once per
 * toastPending. listeners, disposables and retryCount are changed directly by
 * ConnectionQualityFeature.
 */
package app.connectionquality

import android.content.Context
import android.widget.Toast
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.novatek.R
import connection.ConnectionManager
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.di.MessageType
import io.reactivex.disposables.CompositeDisposable
import app.util.MainThread

/**
 * Message channel for minimal connection checks.
 */
class ConnectionQualityMonitor(private val context: Context) : MessageChannel {
  val listeners = ArrayList<QualityListener>()
  var quality = ConnectionQualityLevel.GOOD
  var toastPending: Boolean = false
  var lastLatency: Long = 0
  var forceUpdate: Boolean = false
  /**
   * The starting value equals the limit checked by ConnectionQualityFeature's interval.
   */
  var retryCount = 5
  val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * The manager is looked up on first access, not at construction.
   */
  private val connectionManagerLazy: Lazy<ConnectionManager> = lazy {
    AppComponentHolder.getModule(ConnectionManager::class.java)
  }

  /**
   * Connection manager.
   */
  val connectionManager: ConnectionManager
    get() {
      return connectionManagerLazy.value
    }

  override fun getTargets(): Set<MessageType> {
    return setOf(MessageType.Ping)
  }

  override fun sendMessage(type: MessageType, msg: MessageLite) {
    // Pings are ignored while nobody listens, so quality stays unchanged until a listener is
    // added.
    if (!listeners.isEmpty() && msg is NorvivexProto.Ping) {
      val ping = msg

      // abs covers a timestamp ahead of the device clock. For example, now 10000 and timestamp
      // 10120 give 120.
      val latency = Math.abs(System.currentTimeMillis() - ping.getTimestamp())

      lastLatency = latency

      var quality: ConnectionQualityLevel

      // The checks run from best to worst, so the first level whose isLatencyWithin accepts the
      // latency wins.
      if (ConnectionQualityLevel.EXCELLENT.isLatencyWithin(latency)) {
        quality = ConnectionQualityLevel.EXCELLENT
      } else if (ConnectionQualityLevel.GOOD.isLatencyWithin(latency)) {
        quality = ConnectionQualityLevel.GOOD
      } else if (ConnectionQualityLevel.LOW.isLatencyWithin(latency)) {
        quality = ConnectionQualityLevel.LOW
      } else if (ConnectionQualityLevel.BAD.isLatencyWithin(latency)) {
        quality = ConnectionQualityLevel.BAD
      } else {
        quality = ConnectionQualityLevel.NO_NETWORK
      }

      // toastPending is passed as notify, so a pending toast forces delivery even when the level
      // is unchanged.
      updateQuality(quality, lastLatency, toastPending)
    }
  }

  /**
   * Update quality level.
   *
   * @param quality Quality level
   * @param latency Ping time in ms
   */
  fun updateQuality(quality: ConnectionQualityLevel, latency: Long, notify: Boolean) {
    // forceUpdate is one-shot and is reset as soon as it triggers an update.
    if (quality != this.quality || notify || forceUpdate) {
      forceUpdate = false

      this.quality = quality

      for (listener in listeners) {
        // Each listener gets its own posted block, which reads toastPending on the main thread at
        // run time.
        MainThread.post {
          listener.onLatencyUpdate(latency)

          if (notify) {
            if (toastPending) {
              // The first block that runs resets the flag, so with several listeners the toast
              // appears once.
              toastPending = false

              val text: String

              // NO_NETWORK shows only its label. Other levels format the label and the latency,
              // cut to Int.
              when (quality) {
                ConnectionQualityLevel.NO_NETWORK -> {
                  text = context.getString(quality.labelRes)
                }
                else -> {
                  text = String.format(
                    context.getString(R.string.feature_connection_quality_toast),
                    context.getString(quality.labelRes),
                    latency.toInt()
                  )
                }
              }

              Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            }
          }
        }
      }
    }
  }

  companion object {
    val TAG: String? = ConnectionQualityMonitor::class.simpleName
  }
}
