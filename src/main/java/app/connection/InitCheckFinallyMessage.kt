/*
 * Supplies the fixed log text used by the gateway-check doFinally step.
 */
package app.connection

object InitCheckFinallyMessage : () -> String {
    override fun invoke(): String {
        return "doFinally initGateway CHECK_CONN"
    }
}
