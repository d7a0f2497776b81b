/*
 * Property reference bound to receiver; get casts receiver to SettingsStore, throwing
 * ClassCastException for any other object, and returns isPttEmMode().
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.PropertyReference0Impl
import com.norvivex.flex.SettingsStore

class DoubleClickEmergencyProperty(
    receiver: Any?
) : PropertyReference0Impl(
    receiver,
    SettingsStore::class.java,
    "isHWIntents_USE_DOUBLE_CLICK_FOR_EMERGENCY",
    "isHWIntents_USE_DOUBLE_CLICK_FOR_EMERGENCY()Z",
    0
) {
    override fun get(): Any? = (receiver as SettingsStore).isPttEmMode()
}
