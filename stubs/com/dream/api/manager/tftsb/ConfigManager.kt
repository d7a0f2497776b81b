package com.dream.api.manager.tftsb

/**
 * Stand-in for ConfigManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface ConfigManager {
    fun TFTSB_P_Get_TxI(): Int = 0
    fun getTftsbDFrequency(): Int = 0
    fun getTftsbISSI(): Int = 0
    fun getTftsbMccLength(): Int = 0
    fun getTftsbMncLength(): Int = 0
    fun getTftsbNetMode(): Int = 0
    fun getTftsbPDialScheme(): com.dream.api.bean.DsTftsbPDialScheme? = null
    fun getTftsbTDuplexMode(): Int = 0
    fun registerListener(p0: com.dream.api.manager.tftsb.TftsbConfigurationManagerListener?) {}
    fun registerTftsbConfigurationListener(p0: com.dream.api.manager.tftsb.ConfigListener?) {}
    fun setTftsbTDuplexMode(p0: Int) {}
    fun unRegisterTftsbConfigurationListener(p0: com.dream.api.manager.tftsb.ConfigListener?) {}
    fun unregisterListener(p0: com.dream.api.manager.tftsb.TftsbConfigurationManagerListener?) {}
    open class LimitDevice {
    }
}
