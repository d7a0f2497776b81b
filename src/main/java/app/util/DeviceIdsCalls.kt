package app.util

import android.content.Context

/** The device id the app reports to the server ([DeviceIds.getDeviceId2]). */
internal fun DeviceIds.getDeviceId(context: Context): String = getDeviceId2(context)
