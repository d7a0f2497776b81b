/*
 * Supplies the fixed log text stop success on every invocation.
 */
package app.handlers2

object StopSuccessMessage : () -> String {
    override fun invoke(): String = "stop success"
}
