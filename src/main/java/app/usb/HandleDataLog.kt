package app.usb

import unnamed.LogBuilder

class HandleDataLog(
    private val owner: UsbPttDevice,
    private val data: ByteArray,
    private val dataInt: Int,
) : () -> String {
    /**
     * Bytes print as comma-separated hex, e.g. [1, -1] gives "01, ff", beside the int.
     */
    override fun invoke(): String =
        LogBuilder
            .start("handleData data=")
            .append(data.joinToString(transform = ByteToHexFormatter))
            .append(" int=")
            .append(dataInt)
            .toString()
}
