package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device id the app reports to the server and writes into its logs.
 */
object DeviceIds {
    /**
     * The Android id of the device for this app's signing key; empty when the system has none.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId2(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
