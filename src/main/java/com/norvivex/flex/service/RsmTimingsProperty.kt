/*
 * Bound property reference whose get casts receiver to SettingsStore, throwing ClassCastException
 * otherwise, and returns its useRsmTimings property.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.PropertyReference0Impl
import com.norvivex.flex.SettingsStore

class RsmTimingsProperty(
    receiver: Any?
) : PropertyReference0Impl(
    receiver,
    SettingsStore::class.java,
    "useRsmTimings",
    "getUseRsmTimings()Z",
    0
) {
    override fun get(): Any? = (receiver as SettingsStore).useRsmTimings
}
