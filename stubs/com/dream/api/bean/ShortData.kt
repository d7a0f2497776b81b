package com.dream.api.bean

/**
 * Stand-in for ShortData of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
open class ShortData {
    @JvmField var callType: Int = 0
    @JvmField var calledEsn: String? = null
    @JvmField var calledIdType: Int = 0
    @JvmField var calledMcc: Int = 0
    @JvmField var calledMnc: Int = 0
    @JvmField var calledSna: Int = 0
    @JvmField var callingEsn: String? = null
    @JvmField var callingIdType: Int = 0
    @JvmField var callingMcc: Int = 0
    @JvmField var callingMnc: Int = 0
    @JvmField var data: ByteArray? = null
    @JvmField var deliveryReportRequest: Int = 0
    @JvmField var destId: Int = 0
    @JvmField var e2ee: Int = 0
    @JvmField var forwardAddressType: Int = 0
    @JvmField var serviceSelection: Int = 0
    @JvmField var srcId: Int = 0
    @JvmField var storageForwardControl: Int = 0
    @JvmField var subId: Int = 0
    @JvmField var tlUsed: Int = 0
    @JvmField var validityPeriod: Int = 0
}
