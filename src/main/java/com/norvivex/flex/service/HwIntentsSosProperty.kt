/*
 * Bound property reference whose get casts receiver to SettingsStore, throwing ClassCastException
 * otherwise, and returns isSosEnabled().
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.PropertyReference0Impl
import com.norvivex.flex.SettingsStore

class HwIntentsSosProperty(
    receiver: Any?
) : PropertyReference0Impl(
    receiver,
    SettingsStore::class.java,
    "isHWIntents_SOS",
    "isHWIntents_SOS()Z",
    0
) {
    override fun get(): Any? = (receiver as SettingsStore).isSosEnabled()
}
