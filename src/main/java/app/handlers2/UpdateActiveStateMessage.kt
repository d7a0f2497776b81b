/*
 * Supplies the fixed text updateActiveState, which ActiveStateLogger logs at verbose level.
 */
package app.handlers2

object UpdateActiveStateMessage : () -> String {
    override fun invoke(): String = "updateActiveState"
}
