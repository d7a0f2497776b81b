/*
 * Stateless three-argument function that packs the pre-alarm, emergency and incoming-emergency
 * flags into a Triple in that same order, so callers can destructure them by position.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal object EmeritGattCallbackOnStart6 : Lambda<Triple<Boolean, Boolean, Boolean>>(3), Function3<Boolean,Boolean,Boolean,Triple<Boolean,Boolean,Boolean>> {
    override fun invoke(isPreAlarm: Boolean, isEmergency: Boolean, isIncomingEmergency: Boolean): Triple<Boolean, Boolean, Boolean> {
        return Triple(isPreAlarm, isEmergency, isIncomingEmergency)
    }
}
