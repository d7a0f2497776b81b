package com.dream.api.infc

/**
 * Stand-in for AccessoryListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface AccessoryListener {
    fun HRCPP_NB_ACC_TransparentDataWithAP(p0: Int, p1: Int, p2: ByteArray?) {}
    fun getCurrentAccTypeAck(p0: Int, p1: com.dream.api.bean.CInt4PracelBean?) {}
    fun unsolAccState(p0: com.dream.api.bean.CInt4PracelBean?) {}
}
