package com.dream.api.infc

/**
 * Stand-in for CommonManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface CommonManager {
    fun getAccessoryManager(): com.dream.api.infc.AccessoryManager? = null
    fun getBatteryManager(): com.dream.api.infc.BatteryManager? = null
    fun getDeviceManager(): com.dream.api.infc.DeviceManager? = null
    fun getLedVibrationManager(): com.dream.api.infc.LedVibrationManager? = null
    fun getLoneWorkerManager(): com.dream.api.infc.LoneWorkerManager? = null
    fun getMandownManager(): com.dream.api.infc.MandownManager? = null
    fun getMdmManger(): com.dream.api.infc.MdmManger? = null
    fun getRadioManager(): com.dream.api.infc.RadioManager? = null
    fun getSecurityManager(): com.dream.api.infc.SecurityManager? = null
    fun getSettingManager(): com.dream.api.infc.SettingManager? = null
    fun getSideKeyManager(): com.dream.api.infc.SideKeyManager? = null
    fun getTFCardManager(): com.dream.api.infc.TFCardManager? = null
    fun getWidgetKeyManager(): com.dream.api.infc.WidgetKeyManager? = null
}
