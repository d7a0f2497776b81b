package android.dream

/**
 * Stand-in for DreamInterfaceManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DreamInterfaceManager {
    open fun getDefaultImei(): String? = null
    open fun getDefaultImsi(): String? = null
    open fun getImeis(p0: Int): String? = null
    open fun getImsis(p0: Int): String? = null
    open fun getMdmCPSParam(p0: Int): String? = null
    open fun getMdmCPSParamDecrypt(p0: String?): String? = null
    open fun getMdmCPSParamDecrypt(): String? = null
    open fun handup_clearActiveCallType(p0: Int) {}
    open fun handup_getActiveCallPriority(): Int = 0
    open fun handup_getActiveCallType(): Int = 0
    open fun handup_getSystemProp(p0: String?): String? = null
    open fun handup_setActiveCallType(p0: Int): Int = 0
    open fun handup_setActiveCallTypePriority(p0: Int, p1: Int): Int = 0
    open fun handup_setHomeKeyDisable(p0: Boolean) {}
    open fun handup_setSystemProp(p0: String?, p1: String?) {}
    open fun setMdmCPSParamDecrypt(p0: String?) {}
    companion object {
        @JvmStatic fun getInstance(): android.dream.DreamInterfaceManager = android.dream.DreamInterfaceManager()
        @JvmStatic fun getSystemProperties(p0: String?): String? = null
        @JvmStatic fun sendBroadcast(p0: android.content.Intent?) {}
        @JvmStatic fun setBackHomeFeature(p0: Boolean, p1: String?, p2: String?): Any? = null
        @JvmStatic fun setWaterMark(p0: Int, p1: Int, p2: Float, p3: Int, p4: String?): Any? = null
    }
}
