package app.ptt4

import unnamed.LogBuilder

/**
 * The log text is built only when invoked; sent is appended as true or false.
 */
class LogCheckBridgePtt(val sent: Boolean) : () -> String {
    override fun invoke(): String {
        return (LogBuilder.create("=checkBridgePtt sendPttRequest ")
            .append(sent)
            .toString())
    }

}
