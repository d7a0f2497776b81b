package com.samsung.android.knox.license

import android.content.Context
import android.content.Intent

/**
 * Stand-in for Samsung Knox's licence manager (the Knox SDK cannot be had here). Activation
 * always refuses: the result comes back, as on a device, in the licence-status broadcast, here
 * always with status "fail".
 */
class KnoxEnterpriseLicenseManager private constructor(private val context: Context) {

    fun activateLicense(licenseKey: String) {
        context.sendBroadcast(
            Intent("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
                .setPackage(context.packageName)
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS", "fail")
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", -1)
        )
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): KnoxEnterpriseLicenseManager =
            KnoxEnterpriseLicenseManager(context.applicationContext)
    }
}
