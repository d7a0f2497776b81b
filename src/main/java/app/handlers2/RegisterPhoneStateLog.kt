/*
 * Supplies the constant log text "registerPhoneStateListener" each time it is invoked.
 */
package app.handlers2

object RegisterPhoneStateLog : () -> String {
    override fun invoke(): String = "registerPhoneStateListener"
}
