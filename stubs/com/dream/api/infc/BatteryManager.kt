package com.dream.api.infc

/**
 * Stand-in for BatteryManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface BatteryManager {
    fun getBatteryLife(p0: com.dream.api.infc.GetBatteryLevelListener?) {}
}
