package com.dream.api.manager.ens

/**
 * Stand-in for EnsCommonManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface EnsCommonManager {
    fun getCurrentMode(): Int = 0
    fun getEnsPowerLevel(): Int = 0
    fun setEnsPowerLevel(p0: Int, p1: com.dream.api.manager.ens.SetEnsPowerLevelListener?) {}
}
