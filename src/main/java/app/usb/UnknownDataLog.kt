/*
 * Builds, only when invoked, a log message for unrecognized data with its integer value.
 */
package app.usb

class UnknownDataLog(
    private val dataInt: Int,
) : () -> String {
    override fun invoke(): String = StringBuilder("handleData unknown data int=").append(dataInt).toString()
}
