/*
 * Builds, only when invoked, a log line of the bytes in comma-separated hex plus an integer, so
 * bytes 1 and -1 with 7 give "handleData data=01, ff int=7".
 */
package app.usb

class HandleDataLog(
    private val owner: UsbPttDevice,
    private val data: ByteArray,
    private val dataInt: Int,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("handleData data=")
            .append(data.joinToString(transform = ByteToHexFormatter))
            .append(" int=")
            .append(dataInt)
            .toString()
}
