/*
 * Builds, only when invoked, a log line with the IDs, so vid 1 and pid 2 give "enumerateDevice
 * vid=1 pid=2".
 */
package app.usb

class EnumerateDeviceIdsLog(
    private val vendorId: Int,
    private val productId: Int,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("enumerateDevice vid=")
            .append(vendorId)
            .append(" pid=")
            .append(productId)
            .toString()
}
