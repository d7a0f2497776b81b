/*
 * Log message supplier naming the device manufacturer and model from Build.
 */
package app.device

import android.os.Build

object InitDeviceMessage : () -> String {
    override fun invoke(): String = "init device=${Build.MANUFACTURER} model=${Build.MODEL}"
}
