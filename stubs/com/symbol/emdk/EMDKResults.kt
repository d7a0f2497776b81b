/**
 * Stand-in for Zebra EMDK's com.symbol.emdk.EMDKResults (the EMDK cannot be had): the status of an
 * EMDK call, only the members the app reads.
 */
package com.symbol.emdk

class EMDKResults(@JvmField val statusCode: STATUS_CODE, val statusString: String) {
    enum class STATUS_CODE {
        SUCCESS,
        FAILURE,
        EMDK_NOT_OPENED
    }
}
