package com.dream.calljar.listener

/**
 * Stand-in for IDmrCListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IDmrCListener {
    fun onAnalogEmergencyCallStatusChanged(p0: com.dream.calljar.bean.IDmrCCall?) {}
    fun onAnalogNormalCallStatusChanged(p0: com.dream.calljar.bean.IDmrCCall?) {}
    fun onDigitalCallStatusChanged(p0: com.dream.calljar.bean.IDmrCCall?) {}
}
