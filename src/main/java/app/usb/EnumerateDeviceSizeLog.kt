/*
 * Builds, only when invoked, a log message with the number of entries in the given device map.
 */
package app.usb

import android.hardware.usb.UsbDevice

class EnumerateDeviceSizeLog(
    private val deviceList: HashMap<String, UsbDevice>,
) : () -> String {
    override fun invoke(): String = StringBuilder("enumerateDevice size=").append(deviceList.size).toString()
}
