package app.usb

import unnamed.LogBuilder

/**
 * Logs a data value matching no known event.
 */
class UnknownDataLog(
    private val dataInt: Int,
) : () -> String {
    override fun invoke(): String = LogBuilder.start("handleData unknown data int=").append(dataInt).toString()
}
