/*
 * Holds a user's emergency and sensor-check settings, read from JSON by Gson using the keys in
 * each SerializedName. It answers three questions from those settings: whether the last sensor
 * check still counts, how long a check period lasts, and whether a panic call should go out for an
 * emergency event type. The public isPanicCallEnabled joins the private phone-number check with
 * the per-type switch in isLwpEmergencyEnabled. lastSensorCheck is the only mutable field, and
 * both actualLastSensorCheckDate and isSensorCheckValid read it. EMPTY supplies a placeholder
 * where every switch is off.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import app.analytics.AutoTagLogger
import com.google.gson.annotations.SerializedName

/**
 * The methods below compare nullable Boolean flags with == true, so a null flag counts the same as
 * false.
 */
data class LwpUserProperties(
    @SerializedName("id")
    val id: Long,
    @SerializedName("created_at")
    val createdAt: Date?,
    @SerializedName("updated_at")
    val updatedAt: Date?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("server_id")
    val serverId: Int?,
    @SerializedName("last_sensor_check")
    var lastSensorCheck: Date?,
    @SerializedName("sensor_check_error")
    val sensorCheckError: String?,
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("panic_call_enabled")
    val panicCallEnabled: Boolean,
    @SerializedName("panic_sms_enabled")
    val panicSmsEnabled: Boolean,
    @SerializedName("panic_email_enabled")
    val panicEmailEnabled: Boolean,
    @SerializedName("emergency_phone")
    val panicPhoneNumber: String?,
    @SerializedName("emergency_sms_phone")
    val emergencySmsPhone: String?,
    @SerializedName("emergency_email")
    val panicEmailAdress: String?,
    @SerializedName("warning_timer")
    val warningTimer: Long?,
    @SerializedName("periodic_check")
    val periodicCheckEnabled: Boolean?,
    @SerializedName("periodic_alarm_duration")
    val periodicAlarmDuration: Int?,
    @SerializedName("man_down")
    val manDownEnabled: Boolean?,
    @SerializedName("nfc_mandown")
    val nfcManDown: Boolean?,
    @SerializedName("nfc_confirm_mandown")
    val nfcConfirmManDown: Boolean?,
    @SerializedName("tilt_timer")
    val tiltTimer: Int?,
    @SerializedName("degree")
    val degreeLimit: Int?,
    @SerializedName("track_movement")
    val trackMovementEnabled: Boolean?,
    @SerializedName("inactivity_timer")
    val inactivityTimer: Int?,
    @Deprecated("")
    @SerializedName("impact_detection")
    val impactDetectionEnabled: Boolean?,
    @Deprecated("")
    @SerializedName("impact_limit")
    val impactThreshold: Float?,
    @Deprecated("")
    @SerializedName("impact_time")
    val impactTime: Int?,
    @SerializedName("battery_emergency_call_enabled")
    val batteryEmergencyCallEnabled: Boolean?,
    @SerializedName("battery_level_monitor")
    val batteryLevelMonitor: Boolean?,
    @SerializedName("battery_level_alarm")
    val batteryLevelAlarm: Int?,
    @SerializedName("battery_level_warning")
    val batteryLevelWarning: Int?,
    @SerializedName("disconnect_monitor")
    val disconnectMonitor: Boolean?,
    @SerializedName("connect_monitor")
    val connectMonitor: Boolean?,
    @SerializedName("yellow_alarm_check_time")
    val calriRenCheckTime: Long,
    @SerializedName("lw_pcu_sa")
    val calriRenAllowSensorAlarm: Boolean?,
    @SerializedName("fall_detection_enabled")
    val fallDetectionEnabled: Boolean?,
    @SerializedName("fall_threshold")
    val fallThreshold: Float?,
    @SerializedName("free_fall_time")
    val fallTime: Int?,
    @SerializedName("disable_on_charging")
    val disableOnCharging: Boolean,
    @SerializedName("sc_gps")
    val enableGpsTest: Boolean,
    @SerializedName("sc_bt")
    val enableBluetoothTest: Boolean,
    @SerializedName("sc_wifi")
    val enableWifiTest: Boolean,
    @SerializedName("sc_valid_period")
    val sensorCheckPeriod: Int?,
    @SerializedName("indoor_position")
    val position: Position,
    @SerializedName("sc_panic_gsm")
    val enableGsmTest: Boolean,
    @SerializedName("is_vehicle")
    val vehicle: Boolean,
) {

    companion object {

        // disabled - 0
        // active - 1
        // inactive - 2
        // disabled by user-agent charging - 3
        // disabled by powerDispatcher off - 4

        const val Disabled = 0
        const val Active = 1
        const val Inactive = 2
        const val DisabledByCharging = 3
        const val DispatchersOff = 4

        /**
         * Only EMPTY uses these, for its id, userId and serverId.
         */
        private const val GLOBALS_DEFAULT_ID_LONG = -1L
        private const val GLOBALS_DEFAULT_ID_INT = -1

        /**
         * Because enabled and panicCallEnabled are false and vehicle is false, isSensorCheckValid
         * and every isPanicCallEnabled call return false for EMPTY, and getSensorCheckPeriodSec
         * returns 1800 because sensorCheckPeriod is 0. createdAt and updatedAt hold the time the
         * companion object was first initialized.
         */
        val EMPTY = LwpUserProperties(
            id = GLOBALS_DEFAULT_ID_LONG,
            createdAt = Date(),
            updatedAt = Date(),
            userId = GLOBALS_DEFAULT_ID_INT,
            serverId = GLOBALS_DEFAULT_ID_INT,
            lastSensorCheck = null,
            sensorCheckError = null,
            enabled = false,
            active = false,
            panicCallEnabled = false,
            panicSmsEnabled = false,
            panicEmailEnabled = false,
            panicPhoneNumber = null,
            emergencySmsPhone = null,
            panicEmailAdress = null,
            warningTimer = null,
            periodicCheckEnabled = false,
            periodicAlarmDuration = 0,
            manDownEnabled = false,
            nfcManDown = false,
            nfcConfirmManDown = false,
            tiltTimer = 0,
            degreeLimit = 0,
            trackMovementEnabled = false,
            inactivityTimer = 0,
            impactDetectionEnabled = false,
            impactThreshold = 0f,
            impactTime = 0,
            batteryEmergencyCallEnabled = false,
            batteryLevelMonitor = false,
            batteryLevelAlarm = 0,
            batteryLevelWarning = 0,
            disconnectMonitor = false,
            connectMonitor = false,
            calriRenCheckTime = 0L,
            calriRenAllowSensorAlarm = null,
            fallDetectionEnabled = false,
            fallThreshold = 0f,
            fallTime = 0,
            disableOnCharging = false,
            enableGpsTest = false,
            enableBluetoothTest = false,
            enableWifiTest = false,
            sensorCheckPeriod = 0,
            position = Position(0, null, 0L, 0, 0, 0.0, 0.0, 0, null, 0.0, 0.0, 0.0, 0.0),
            enableGsmTest = false,
            vehicle = false,
        )
    }

    // Gives the last check time only when there is no recorded error and the check's calendar year
    // is not earlier than the current year, both taken in the default time zone. A check at 23:59
    // on the last day of a year is dropped a minute later, when the new year begins.
    val actualLastSensorCheckDate: Date?
        get() {
            // A local copy is needed because lastSensorCheck is a var, and Kotlin will not
            // smart-cast a mutable property after the null check.
            val lastSensorCheck = lastSensorCheck
            if (lastSensorCheck == null)
                return null
            val c = Calendar.getInstance()
            c.time = lastSensorCheck
            // An empty error string passes the same as null, but a blank one such as " " does not.
            return if (sensorCheckError.isNullOrEmpty() && c[Calendar.YEAR] >= Calendar.getInstance()[Calendar.YEAR]) {
                c.time
            } else {
                null
            }
        }

    // A configured non-zero value is returned as a Long with no unit conversion, so 600 gives
    // 600L. A negative value is passed through unchanged.
    fun getSensorCheckPeriodSec(): Long {
        AutoTagLogger.debug { "getSensorCheckPeriodSec $sensorCheckPeriod" }
        // falls back to 1800 seconds when no period is configured
        return if (sensorCheckPeriod == null || sensorCheckPeriod == 0) {
            1800L
        } else
            sensorCheckPeriod.toLong()
    }

    // Vehicles count as valid whatever the other settings are. If no check has been recorded, the
    // epoch is used, so the age is far larger than any realistic expiration period. The default
    // now argument lets callers supply a fixed time.
    fun isSensorCheckValid(expirationPeriodSec: Long, now: Date = Date()): Boolean {
        if (vehicle)
            return true
        val lastCheck = lastSensorCheck ?: Date(0L)
        val checkError = sensorCheckError ?: ""
        AutoTagLogger.debug { "isSensorCheckValid enabled=$enabled vehicle=$vehicle periodExp=$expirationPeriodSec periodAct=${now.time - lastCheck.time}" }
        AutoTagLogger.verbose { "isSensorCheckValid now =${DateFormat.getInstance().format(now.time).toString()}" }
        AutoTagLogger.verbose { "isSensorCheckValid last=${DateFormat.getInstance().format(lastCheck.time).toString()}" }
        // The age is compared in milliseconds. For example, with an expiration of 1800 s and a
        // last check 20 minutes ago, 1,200,000 ≤ 1,800,000, so the check is valid when enabled is
        // true and there is no error. A last check in the future gives a negative age, which also
        // passes. Unlike actualLastSensorCheckDate, only an exactly empty error counts as no
        // error.
        val result = enabled == true && now.time - lastCheck.time <= expirationPeriodSec * 1000 && checkError == ""
        AutoTagLogger.debug { "isSensorCheckValid r=$result" }
        AutoTagLogger.verbose { "isSensorCheckValid diff=${now.time - lastCheck.time} cond=${now.time - lastCheck.time <= expirationPeriodSec * 1000}" }
        AutoTagLogger.verbose { "isSensorCheckValid err=$checkError" }

        return result
    }

    // Both parts must hold. For SOS with panicCallEnabled true and an empty emergency_phone, the
    // result is false unless checkPhone is false.
    fun isPanicCallEnabled(type: EmergencyEventType, checkPhone: Boolean = true): Boolean =
        (isPanicCallEnabled(checkPhone) && isLwpEmergencyEnabled(type))

    // For BATTERY_ALARM this gives the same answer as isLwpEmergencyEnabled, but it ignores the
    // panic-call switch and the phone number.
    fun isBatteryEmergencyCall(type: EmergencyEventType) =
        type == EmergencyEventType.BATTERY_ALARM && batteryEmergencyCallEnabled == true

    // YELLOW_ALARM and SOS are always enabled, whatever the feature flags say. Any type not listed
    // here falls to else and is disabled.
    fun isLwpEmergencyEnabled(type: EmergencyEventType): Boolean = when (type) {
        EmergencyEventType.FALL         -> fallDetectionEnabled == true
        EmergencyEventType.MOVEMENT     -> trackMovementEnabled == true
        EmergencyEventType.MANDOWN      -> manDownEnabled == true
        EmergencyEventType.BATTERY_ALARM -> batteryEmergencyCallEnabled == true
        EmergencyEventType.PERIODIC_CHECK -> periodicCheckEnabled == true
        EmergencyEventType.YELLOW_ALARM -> true
        EmergencyEventType.SOS          -> true
        else                            -> false
    }

    // After !isNullOrEmpty returns true, the compiler treats panicPhoneNumber as non-null, which
    // is what allows isBlank to be called on it. The isBlank check also rejects numbers made only
    // of whitespace, such as "   ".
    private fun isPanicCallEnabled(checkPhone: Boolean): Boolean {
        return if (checkPhone)
            panicCallEnabled && !panicPhoneNumber.isNullOrEmpty() && !panicPhoneNumber.isBlank()
        else
            panicCallEnabled
    }
}
