package com.dream.api.base

/**
 * Stand-in for BaseManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface BaseManager {
    fun initBlueToothManager() {}
    fun initCPSManager() {}
    fun initCommonAccManager() {}
    fun initCommonAudioManager() {}
    fun initCommonManager() {}
    fun initEnsCChannelManager() {}
    fun initEnsCRoamScanManager() {}
    fun initEnsCallManager() {}
    fun initEnsContactManager() {}
    fun initEnsManager() {}
    fun initEnsSMSManager() {}
    fun initEnsTRegisterManager() {}
    fun initGpsManager() {}
    fun initPppManager() {}
    fun initSecurityManager() {}
    fun initTftsbConfigurationManager() {}
    fun initTftsbManager() {}
    fun initTftsbRegistrationManager() {}
    fun initTftsbSDSManager() {}
    fun initTftsbTalkGroupManager() {}
}
