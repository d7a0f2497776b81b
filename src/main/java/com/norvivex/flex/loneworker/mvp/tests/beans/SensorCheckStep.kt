/*
 * Lists the sensor checks as an enum whose entries carry a num plus drawable and string resource
 * ids for the icon, title and hint. The nums run from 0 to 10 in declaration order, and the nested
 * Comparator sorts steps by num.
 */
package com.norvivex.flex.loneworker.mvp.tests.beans

import com.norvivex.flex.novatek.R

/**
 * valueOf and Gson's default enum serialization use these entry names, including the mixed-case
 * Bluetooth and WiFi, so renaming an entry changes the serialized values.
 */
enum class SensorCheckStep(val num: Int, val icon: Int, val title: Int, val hint: Int) {
    PANIC_CALL(0, R.drawable.ic_sensor_check_panic_call_sms, R.string.maptool_sensor_check_panic_call, R.string.maptool_sensor_check_panic_call_hint),
    EMERGENCY_CALL(1, R.drawable.ic_vect_circle, R.string.maptool_sensor_check_emergency_call, R.string.maptool_sensor_check_emergency_call_hint),
    YELLOW_ALARM(2, R.drawable.ic_sensor_check_yellow_alarm, R.string.maptool_sensor_check_yellow_alarm, R.string.maptool_sensor_check_yellow_alarm_hint),
    MAN_DOWN(3, R.drawable.ic_sensor_check_mandown, R.string.maptool_sensor_check_mandown, R.string.maptool_sensor_check_mandown_hint),
    MOVEMENT(4, R.drawable.ic_sensor_check_movement, R.string.maptool_sensor_check_movement, R.string.maptool_sensor_check_movement_hint),
    BATTERY_LEVEL(5, R.drawable.ic_sensor_check_battery_alarm, R.string.maptool_sensor_check_battery, R.string.maptool_sensor_check_battery_hint),
    FALL(6, R.drawable.ic_sensor_check_fall_down, R.string.maptool_sensor_check_impact, R.string.maptool_sensor_check_fall_hint),
    CONNECTION(7, R.drawable.ic_sensor_check_disconnect, R.string.maptool_sensor_check_disconnect, R.string.maptool_sensor_check_disconnect_hint),
    GPS(8, R.drawable.ic_sensor_check_gps, R.string.maptool_sensor_check_gps, R.string.maptool_sensor_check_gps_hint),
    Bluetooth(9, R.drawable.ic_sensor_check_bluetooth, R.string.maptool_sensor_check_bluetooth, R.string.maptool_sensor_check_bluetooth_hint),
    WiFi(10, R.drawable.ic_sensor_check_wifi, R.string.maptool_sensor_check_wifi, R.string.maptool_sensor_check_wifi_hint)
    ;

    class Comparator : java.util.Comparator<SensorCheckStep> {
        /**
         * Subtracts the nums and counts null as 0. Comparing WiFi (10) to PANIC_CALL (0) gives 10,
         * so WiFi sorts after it, and a null ties with PANIC_CALL.
         */
        override fun compare(o1: SensorCheckStep?, o2: SensorCheckStep?): Int =
            (o1?.num ?: 0) - (o2?.num ?: 0)
    }
}
