package com.dream.api.manager.ens

/**
 * Stand-in for RoamCManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface RoamCManager {
    fun registerListener(p0: com.dream.api.manager.ens.EnsCRoamScanListener?) {}
    fun unregisterListener(p0: com.dream.api.manager.ens.EnsCRoamScanListener?) {}
}
