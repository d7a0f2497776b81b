package com.dream.api.infc

/**
 * Stand-in for TFCardManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface TFCardManager {
    fun registerListener(p0: com.dream.api.infc.TFCardListener?) {}
    fun sendDatatoTFCard(p0: ByteArray?) {}
    fun unregisterListener(p0: com.dream.api.infc.TFCardListener?) {}
}
