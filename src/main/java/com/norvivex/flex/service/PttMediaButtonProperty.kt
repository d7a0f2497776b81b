/*
 * Bound property reference whose get casts receiver to SettingsStore, throwing ClassCastException
 * otherwise, and returns isPttMediaMode() as Any?.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.PropertyReference0Impl
import com.norvivex.flex.SettingsStore

class PttMediaButtonProperty(
    receiver: Any?
) : PropertyReference0Impl(
    receiver,
    SettingsStore::class.java,
    "isHWIntents_PTT_MEDIA_BUTTON",
    "isHWIntents_PTT_MEDIA_BUTTON()Z",
    0
) {
    override fun get(): Any? = (receiver as SettingsStore).isPttMediaMode()
}
