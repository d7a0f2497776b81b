package com.dream.api.infc

/**
 * Stand-in for AccessoryManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface AccessoryManager {
    fun accTransparentDataWithAP(p0: Int, p1: Int, p2: ByteArray?) {}
    fun addAccessoryListener(p0: com.dream.api.infc.AccessoryListener?, p1: android.os.Looper?) {}
    fun addAccessoryListener(p0: com.dream.api.infc.AccessoryListener?) {}
    fun getCurrentAccType() {}
    fun removeAccessoryListener(p0: com.dream.api.infc.AccessoryListener?) {}
}
