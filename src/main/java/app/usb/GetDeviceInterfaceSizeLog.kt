/*
 * Builds, only when invoked, a log message with the number of interfaces in the given list.
 */
package app.usb

import android.hardware.usb.UsbInterface

class GetDeviceInterfaceSizeLog(
    private val interfaceList: java.util.ArrayList<UsbInterface>,
) : () -> String {
    override fun invoke(): String = StringBuilder("getDeviceInterface size=").append(interfaceList.size).toString()
}
