/*
 * Builds a checkBridgePtt log line that ends with the captured sent flag, such as true.
 */
package app.ptt4

class LogCheckBridgePtt(val sent: Boolean) : () -> String {
    override fun invoke(): String {
        return (StringBuilder("=checkBridgePtt sendPttRequest ")
            .append(sent)
            .toString())
    }

}
