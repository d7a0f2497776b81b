/*
 * Turns the vendor's hardware-key broadcasts and channel-knob events into calls on DeviceFeatures.
 * onReceive sends PTT, SOS and knob intents straight through. Yellow-key intents first wait in
 * processCalriRen for one emergency value, then onReceiveAlarmAction turns them into an
 * urgent-call request or a timed click/long-click. Knob changes come from the broadcast extra
 * until startKnobListening registers CSMEvents with the CSM service; after that the listener
 * reports them. The yellow listener sets and the press time live in the companion, so all
 * instances share them.
 */
package com.norvivex.flex.service.hardware.sonim

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.content.Context
import android.content.Intent
import app.csm.aidl.ChannelInfo
import app.device.BaseIntentReceiver
import app.device.CompletionCallback
import app.device.SimpleCallback
import app.diagnostics.DeviceFeatures
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import io.reactivex.disposables.Disposable
import app.ui.support.manufacturerMatches
import io.reactivex.schedulers.Schedulers
import com.britetia.csmlib.CSMEventListener
import com.britetia.csmlib.CSMManager
import com.britetia.csmlib.CSMServiceProvider
import com.britetia.csmlib.ICSMServiceConnectionListener
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SonimBroadcastReceiver(
  private val features: DeviceFeatures
): BaseIntentReceiver() {
  /**
   * Holds the latest emergency subscription from processCalriRen; each new yellow action replaces
   * it.
   */
  private var disposable: Disposable? = null
  private var csm: CSMServiceProvider? = null
  private var csmManager: CSMManager? = null
  /**
   * Starts at -1, so before startKnobListening seeds it, any reported channel of 0 or more counts
   * as a step up.
   */
  var lastChannel = -1
  /**
   * Set by startKnobListening. Once true, knob broadcasts are ignored and CSMEvents drives channel
   * changes, so a turn is not handled twice.
   */
  @Volatile private var isCsmEventListenerRegistered = false
  @Volatile var isRelativeRsm = false

  companion object {
    const val ACTION_SONIM_SOS_DOWN = "com.sonim.intent.action.SOS_KEY_DOWN"
    const val ACTION_SONIM_SOS_UP = "com.sonim.intent.action.SOS_KEY_UP"
    const val ACTION_SONIM_KNOB = "com.sonim.csm.ACTION_CSM_EVENT"
    const val ACTION_SONIM_PTT_UP = "com.sonim.intent.action.PTT_KEY_UP"
    const val ACTION_SONIM_PTT_DOWN = "com.sonim.intent.action.PTT_KEY_DOWN"
    const val ACTION_SONIM_GREEN_UP = "com.sonim.intent.action.GREEN_KEY_UP"
    const val ACTION_SONIM_GREEN_DOWN = "com.sonim.intent.action.GREEN_KEY_DOWN"
    const val ACTION_SONIM_YELLOW_DOWN = "com.sonim.intent.action.YELLOW_KEY_DOWN"
    const val ACTION_SONIM_YELLOW_UP = "com.sonim.intent.action.YELLOW_KEY_UP"
    const val EXTRA_KNOB_FREQUENCY = "com.sonim.csm.extra.CURRENT_CHANNEL"
    /**
     * Source id passed to onPttDown/onPttUp, so features can tell this PTT key apart from other
     * PTT sources.
     */
    const val PTT_FROM_SONIM_PTT = 5
    const val KEYCODE_PTT = 228

    const val UNKNOWN_FREQUENCY = 0

    /**
     * Milliseconds; both the long-click timer in yellowDown and isLongClick use this threshold.
     */
    private const val BUTTON_DELAY = 500
    /**
     * Press time of the last yellow down. It lives in the companion, so a press seen by one
     * instance is timed against a release seen by another.
     */
    private var yellowTime = 0L
    /**
     * HashSets, so adding the same callback twice keeps only one entry, and the static sets keep a
     * callback until it is removed.
     */
    private val yellowLongListeners: MutableSet<SimpleCallback> = HashSet()
    private val yellowListeners: MutableSet<CompletionCallback> = HashSet()

    /**
     * intentFilters() returns this array. Because it is a var, reassigning it changes the actions
     * registered afterwards.
     */
    var intentFilter = arrayOf(
      ACTION_SONIM_PTT_UP,
      ACTION_SONIM_PTT_DOWN,
      ACTION_SONIM_SOS_UP,
      ACTION_SONIM_SOS_DOWN,
      ACTION_SONIM_YELLOW_UP,
      ACTION_SONIM_YELLOW_DOWN,
      ACTION_SONIM_KNOB,
      ACTION_SONIM_GREEN_UP,
      ACTION_SONIM_GREEN_DOWN
    )
    val modelFilter = arrayOf<String>()

    var isRegistered = false
    const val SONIM_XP10 = "XP9900"
    const val SONIM_XP5700 = "XP5700"
    const val SONIM_XP8 = "XP8800"
    const val SONIM_XP5800 = "XP5800"
    const val SONIM_XP3800 = "XP3800"
    const val SONIM_XP3900 = "XP3900"
    const val SONIM_MANUFACTURER = "Britetia"

    @JvmStatic
    fun setOnYellowLongClick(click: SimpleCallback) {
      yellowLongListeners.add(click)
    }

    @JvmStatic
    fun removeOnYellowLongClick(click: SimpleCallback) {
      yellowLongListeners.remove(click)
    }

    @JvmStatic
    fun setOnYellowClick(click: CompletionCallback) {
      yellowListeners.add(click)
    }

    @JvmStatic
    fun removeOnYellowClick(click: CompletionCallback) {
      yellowListeners.remove(click)
    }

    /** Runs [function] with [value]: the steps the shared Rx consumers hand to this class. */
    @JvmStatic
    fun acceptYellowUpValue(function: Function1<*, *>, value: Any?) {
      // The cast always succeeds because of generic erasure. A value of the wrong type fails
      // inside the function itself, with a ClassCastException.
      @Suppress("UNCHECKED_CAST")
      (function as (Any?) -> Any?)(value)
    }

    /**
     * Delegates unchanged to acceptYellowUpValue.
     */
    @JvmStatic
    fun forwardValue(function: Function1<*, *>, value: Any?) = acceptYellowUpValue(function, value)

    /** Runs [function] with [value] for ConsumerWrapper's mode 1 (the yellow-down error step). */
    @JvmStatic
    fun acceptYellowDownError(function: Function1<*, *>, value: Any?) = acceptYellowUpValue(function, value)
  }

  /**
   * Runs once per key action, on its first emergency emission only, so later emissions do not
   * replay the same key action. While an emergency is active, yellow down requests an urgent
   * call and yellow up is only logged. Otherwise it becomes a normal click or long-click press.
   */
  private fun onReceiveAlarmAction(action: String, isEmergencyStarted: Boolean) {
    AutoTagLogger.debug { "onReceiveAlarmAction action=$action em=$isEmergencyStarted" }
    // Example: if features already reports an emergency, yellow down only requests an urgent call.
    // If features reports none but the emitted value was true, neither branch runs and the press
    // is dropped.
    if (ACTION_SONIM_YELLOW_DOWN == action) {
      if (features.isEmergencyStarted) {
        AutoTagLogger.debug { "onReceiveAlarmAction yellowAsUrgentCallRequest down" }
        features.toggleEmergencyCallRequest(true)
      } else if (!isEmergencyStarted) {
        yellowDown()
      }
    } else if (ACTION_SONIM_YELLOW_UP == action) {
      if (features.isEmergencyStarted) {
        AutoTagLogger.debug { "onReceiveAlarmAction yellowAsUrgentCallRequest up" }
      } else if (!isEmergencyStarted) {
        yellowUp()
      }
    }
  }

  init {
    AutoTagLogger.debug { "init" }
  }

  private fun processCalriRen(action: String) {
    AutoTagLogger.debug { "processCalriRen action=$action" }
    // take(1) ends the stream after one value, so the key action is handled once even if
    // observeEmergency keeps emitting. Errors go to SilentCrashHandler instead of crashing.
    disposable = features.observeEmergency()
      .take(1)
      .doOnNext { AutoTagLogger.debug { "processCalriRen em=$it" } }
      .doOnDispose { AutoTagLogger.debug { "processCalriRen dispose" } }
      .subscribeOn(Schedulers.io())
      .subscribe({
        AutoTagLogger.debug { "processCalriRen subscribe" }
        onReceiveAlarmAction(action, it)
      }, { throwable -> SilentCrashHandler(throwable) })
  }

  private var yellowDisposable: Disposable? = null

  private fun yellowDown() {
    AutoTagLogger.debug { "yellowDown" }
    // Cancels any earlier timer so an earlier press cannot fire long-click listeners during this
    // one.
    yellowDisposable?.dispose()
    // Long-click listeners fire only if the key is still held after BUTTON_DELAY
    yellowDisposable = Observable.just(true)
      .delay(BUTTON_DELAY.toLong(), TimeUnit.MILLISECONDS, schedulerProvider.computation2())
      .observeOn(schedulerProvider.mainThread())
      .subscribe({
        for (callback in yellowLongListeners) {
          callback.onResult()
        }
      }, { SilentCrashHandler(it) })
    // Stored for isLongClick when the key is released.
    yellowTime = System.currentTimeMillis()
  }

  /**
   * Property initializers run during construction, so this is set before yellowDown can first use
   * it.
   */
  private val schedulerProvider: SchedulerProvider = DefaultSchedulers()

  private fun yellowUp() {
    AutoTagLogger.debug { "yellowUp" }
    // Releasing before the delay disposes the pending timer, so long-click listeners never fire
    // for a short press.
    yellowDisposable?.dispose()
    // Example: down at 1000 ms and up at 1300 ms gives 300, not over 500, so click listeners get
    // onCompleted. Up at 1700 ms gives 700, so only the long-click timer has fired.
    if (!isLongClick(yellowTime)) {
      for (callback in yellowListeners) {
        callback.onCompleted()
      }
    }
  }

  override fun onReceive(context: Context, intent: Intent?) {
    val action = intent?.action
    // Null intents and intents without an action are ignored.
    if (action == null) {
      return
    }
    when (action) {
      ACTION_SONIM_SOS_DOWN -> {
        // The SOS pressed state is set before toggleEmergency runs.
        features.isSosPressed = true
        features.toggleEmergency()
      }
      ACTION_SONIM_PTT_DOWN -> features.onPttDown(PTT_FROM_SONIM_PTT)
      ACTION_SONIM_PTT_UP -> features.onPttUp(PTT_FROM_SONIM_PTT)
      ACTION_SONIM_SOS_UP -> features.toggleEmergencyUp()
      ACTION_SONIM_KNOB -> if (!isCsmEventListenerRegistered) {
        // The !! holds because a non-null action came from this intent. A missing extra passes
        // UNKNOWN_FREQUENCY (0).
        val frequency = intent!!.getIntExtra(EXTRA_KNOB_FREQUENCY, UNKNOWN_FREQUENCY)
        features.changeChannelTo(frequency)
      }
      ACTION_SONIM_GREEN_DOWN,
      ACTION_SONIM_GREEN_UP -> AutoTagLogger.debug { "onReceive action=$action not handled" }
      else -> {
        // Reached by the yellow up/down actions and by any action not listed above.
        processCalriRen(action)
      }
    }
  }

  fun startKnobListening(context: Context) {
    if (!manufacturerMatches(SONIM_MANUFACTURER)) {
      AutoTagLogger.debug { "com.britetia.csmlib requires API 19+" }
    } else {
      AutoTagLogger.debug { "startKnobListening null=${csm == null}" }
      try {
        // An existing connected provider is reused; otherwise a new one is requested, and its
        // connection callback only logs.
        if (csm == null || !csm!!.isServiceConnected) {
          csm = CSMServiceProvider.get(context, object: ICSMServiceConnectionListener {
            override fun onServiceConnectionResult(connected: Boolean) {
              AutoTagLogger.debug { "startKnobListening CSM service connected=$connected" }
            }
          })
          if (csm == null) {
            AutoTagLogger.debug { "startKnobListening failed: CSM service is not created" }
          }
        }
        // If the provider is still null, this !! throws, the catch below logs it, and the
        // registered flag stays false.
        csmManager = csm!!.get(context)
        if (csmManager != null) {
          csmManager!!.registerCSMEventListener(CSMEvents())
          // Seeds lastChannel with the knob's real position, so the first change is compared
          // against it.
          lastChannel = csmManager!!.currentChannel
        }
        // Set whenever no exception occurred, even if csmManager was null.
        isCsmEventListenerRegistered = true
      } catch (e: Exception) {
        AutoTagLogger.debug { "Unable to startKnobListening: $e" }
      }
    }
  }

  fun stopKnobListening() {
    if (!manufacturerMatches(SONIM_MANUFACTURER)) {
      AutoTagLogger.debug { "com.britetia.csmlib requires API 19+" }
    } else {
      AutoTagLogger.debug { "stopKnobListening" }
      if (csm != null) {
        try {
          // Errors while closing are ignored, so the references below are always cleared.
          csm!!.close()
        } catch (unexpected: Exception) {
          // do nothing
        }
      }
      csmManager = null
      csm = null
    }
  }

  /**
   * Inner class, so it reads and updates this receiver's lastChannel, isRelativeRsm and features.
   */
  inner class CSMEvents : CSMEventListener() {
    override fun onCSMChannelChanged(channel: Int) {
      super.onCSMChannelChanged(channel)
      if (!isCsmEventListenerRegistered) {
        AutoTagLogger.debug { "onCSMChannelChanged skipped" }
      } else {
        AutoTagLogger.debug { "onCSMChannelChanged channel=$channel lastChannel=$lastChannel" }
        // Only the direction relative to lastChannel matters. An equal channel changes nothing,
        // and lastChannel moves only when a step up or down is reported. For example, going from 3
        // to 5 gives one channelUp, not two.
        if (channel > lastChannel) {
          lastChannel = channel
          features.onChannelUp()
        } else if (channel < lastChannel) {
          lastChannel = channel
          features.onChannelDown()
        }
      }
    }

    override fun onCSMConnected(channelInfo: ChannelInfo?) {
      super.onCSMConnected(channelInfo)
      // A null manager counts as not relative, which turns off the increment/decrement callbacks.
      val relativeRsm: Boolean = csmManager?.isRelativeRsm ?: false
      AutoTagLogger.debug { "onCSMConnected relativeRsm=$relativeRsm" }
      isRelativeRsm = relativeRsm
    }

    override fun onChannelDecrement() {
      super.onChannelDecrement()
      AutoTagLogger.debug { "onChannelDecrement $isRelativeRsm" }
      // Steps are forwarded only in relative mode. In absolute mode onCSMChannelChanged handles
      // changes.
      if (isRelativeRsm) {
        features.onChannelDown()
      }
    }

    override fun onChannelIncrement() {
      super.onChannelIncrement()
      AutoTagLogger.debug { "onChannelIncrement $isRelativeRsm" }
      if (isRelativeRsm) {
        features.onChannelUp()
      }
    }
  }

  private fun isLongClick(clickTime: Long): Boolean {
    // A difference of exactly BUTTON_DELAY still counts as a short click.
    return System.currentTimeMillis() - clickTime > BUTTON_DELAY
  }

  public override fun intentFilters(): Array<String> {
    return intentFilter
  }

    /**
     * Returns the empty companion array.
     */
    fun modelFilter(): Array<String> {
        return modelFilter
    }
}
