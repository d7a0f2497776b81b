package com.dream.api.manager.ens

/**
 * Stand-in for EnsCRoamScanListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface EnsCRoamScanListener {
    fun unsolEnsCRoamSwitch(p0: Int) {}
    fun unsolEnsCScanSwitch(p0: Int) {}
}
