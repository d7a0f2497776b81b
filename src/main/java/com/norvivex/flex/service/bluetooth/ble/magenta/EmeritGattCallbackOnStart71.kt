/*
 * Lazy log message for the emergency status check that captures three flags and the chosen alert
 * type and formats them only when invoked.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackOnStart71(
    val isPreAlarm: Boolean,
    val isEmergency: Boolean,
    val isIncomingEmergency: Boolean,
    val alertType: EmeritGattCallback.Companion.AlertType
) : Lambda<String>(0), Function0<String> {
    /**
     * Flags appear in constructor order, followed by the alert type's string form, e.g. "onStart
     * emergencyStatus isPreAlarm=true isEmergency=false isIncomingEmergency=false result=" plus
     * alertType.
     */
    override fun invoke(): String {
        return StringBuilder("onStart emergencyStatus isPreAlarm=")
            .append(isPreAlarm)
            .append(" isEmergency=")
            .append(isEmergency)
            .append(" isIncomingEmergency=")
            .append(isIncomingEmergency)
            .append(" result=")
            .append(alertType)
            .toString()
    }

}
