/*
 * Raises battery alarm and warning events through the EmergencyListener, each sent once until
 * re-armed. The constructor reads the sticky battery state and checks the level immediately.
 * onReceive then re-arms the flags from the charging status or from an unplug, and calls
 * triggerEvents. With config.disableOnCharging set, checks are skipped while plugged and both
 * flags re-arm on unplug.
 */
package battery

import app.analytics.AutoTagLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import config.BatteryConfig
import app.detection.EmergencyListener
import app.ui.support.registerReceiverWithAction
import app.ui.support.registerStatsReceiver

internal class BatteryReceiver constructor(
  private val emergencySender: EmergencyListener,
  private val config: BatteryConfig,
  private val statusReader: BatteryStatusReader
) : BroadcastReceiver() {
  private var charging = false
  /**
   * Both armed flags are cleared by triggerEvents when their event is sent, and only onReceive
   * sets them again.
   */
  private var alarmArmed = true
  private var warningArmed = true
  /**
   * Set by every plugged broadcast. With disableOnCharging on, the first unplugged broadcast
   * re-arms both flags and clears this, so re-arming happens once per unplug.
   */
  private var resetAllowed = true

  init {
    AutoTagLogger.debug(LevelLog)
    val batteryIntent = statusReader.context.registerStatsReceiver(
        IntentFilter("android.intent.action.BATTERY_CHANGED")
    )
    // A missing sticky intent leaves the level null, which skips the startup check.
    val currentBatteryLevel = if (batteryIntent != null) statusReader.getBatteryLevel(batteryIntent) else null
    // Registering a no-op receiver returns the sticky battery intent, used here for the plug state.
    val pluggedIntent = statusReader.context.registerReceiverWithAction(
        PlaceholderReceiver(),
        IntentFilter("android.intent.action.BATTERY_CHANGED")
    )
    // Without a sticky intent, the device counts as unplugged.
    val currentBatteryPlugged = if (pluggedIntent != null) statusReader.isPlugged(pluggedIntent) else false
    AutoTagLogger.debug { "init level=$currentBatteryLevel plugged=$currentBatteryPlugged hash=${hashCode()}" }
    if (currentBatteryLevel != null) {
      // This reduces to: unplugged, or disableOnCharging off.
      if (!currentBatteryPlugged || currentBatteryPlugged && !config.disableOnCharging) {
        triggerEvents(
            config.alarmLevel,
            config.warningLevel,
            currentBatteryLevel
        )
      }
    }
  }

  /**
   * The alarm takes priority and disarms both flags, so a level that falls straight past both
   * thresholds sends only the alarm. A level of exactly 100 never fires. For example, with alarm
   * 10 and warning 20: 15 sends the warning, 8 then sends the alarm, and later readings send
   * nothing.
   */
  fun triggerEvents(alarmLevel: Int, warningLevel: Int, currentBatteryLevel: Int) {
    AutoTagLogger.debug {
      "triggerEvents charging=$charging warn=$warningArmed alarm=$alarmArmed cur=$currentBatteryLevel"
    }
    if (alarmArmed && currentBatteryLevel <= alarmLevel && currentBatteryLevel != 100) {
      AutoTagLogger.debug(AlarmLog)
      emergencySender.onEmergencyEvent(EmergencyEventType.BATTERY_ALARM)
      alarmArmed = false
      warningArmed = false
      return
    }
    if (warningArmed && currentBatteryLevel <= warningLevel && currentBatteryLevel != 100) {
      AutoTagLogger.debug(WarningLog)
      emergencySender.onEmergencyEvent(EmergencyEventType.BATTERY_WARNING)
      warningArmed = false
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    val currentBatteryLevel: Int
    val alarmLevel: Int
    val warningLevel: Int
    warningLevel = this.config.warningLevel
    alarmLevel = this.config.alarmLevel
    currentBatteryLevel = this.statusReader.getBatteryLevel(intent)
    AutoTagLogger.debug({"onReceive status=${intent.getIntExtra("status", -1)}"})
    AutoTagLogger.debug(
        { "onReceive batteryLevel warn=$warningLevel alarm=$alarmLevel cur=$currentBatteryLevel" }
    )
    // BatteryManager status 2 and 5 mean charging and full; 3 and 4 mean discharging and not
    // charging. Any other value, including the -1 default for a missing extra, leaves charging
    // unchanged.
    when (intent.getIntExtra("status", -1)) {
      2, 5 -> {
        if (!this.config.disableOnCharging) {
          // A flag re-arms only once the level is above its threshold. With warningLevel 20, a
          // charging broadcast at 21 re-arms the warning, but one at 20 does not.
          if (!this.alarmArmed && currentBatteryLevel > alarmLevel) {
            this.alarmArmed = true
          }
          if (!this.warningArmed && currentBatteryLevel > warningLevel) {
            this.warningArmed = true
          }
        }
        charging = true
      }
      3, 4 -> this.charging = false
    }
    AutoTagLogger.debug(
        {
          "resetIfTakingOffFromChargingAndNoActiveWhenCharging plugged=${this.statusReader.isPlugged(
              intent
          )} canReset=${this.resetAllowed} disableOnCharging=${config.disableOnCharging}"
        })
    when {
      this.statusReader.isPlugged(intent) -> this.resetAllowed = true
      this.resetAllowed -> {
      if (config.disableOnCharging) {
        this.resetAllowed = false
        this.warningArmed = true
        this.alarmArmed = true
      }
      }
    }
    // Runs on every broadcast unless plugged with disableOnCharging set; the armed flags stop repeats.
    if (!this.statusReader.isPlugged(intent) || !config.disableOnCharging) {
      // Right after an unplug re-arm, a level still at or below a threshold fires at once. For
      // example, unplugging at 5 with alarmLevel 10 sends the alarm.
      triggerEvents(alarmLevel, warningLevel, currentBatteryLevel)
    }
  }
}
