package app.usb

import android.hardware.usb.UsbInterface
import unnamed.LogBuilder

/**
 * Logs the interface count; the list size is read when the message is built.
 */
class GetDeviceInterfaceSizeLog(
    private val interfaceList: java.util.ArrayList<UsbInterface>,
) : () -> String {
    override fun invoke(): String = LogBuilder.start("getDeviceInterface size=").append(interfaceList.size).toString()
}
