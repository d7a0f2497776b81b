/**
 * Stand-in for Zebra EMDK's com.symbol.emdk.EMDKManager (the EMDK cannot be had). A device here
 * has no EMDK service, so opening the manager always reports EMDK_NOT_OPENED and never calls the
 * listener back.
 */
package com.symbol.emdk

import android.content.Context

class EMDKManager private constructor() {

    /**
     * Told when the EMDK service opens or closes; never called by the stand-in.
     */
    interface EMDKListener

    companion object {
        @JvmStatic
        fun getEMDKManager(context: Context?, listener: EMDKListener): EMDKResults =
            EMDKResults(EMDKResults.STATUS_CODE.EMDK_NOT_OPENED, "EMDK service is not available on this device")
    }
}
