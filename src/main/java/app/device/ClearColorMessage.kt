/*
 * Supplies the fixed message "clearColor" each time it is invoked.
 */
package app.device

object ClearColorMessage : () -> Any {
    override fun invoke(): Any = "clearColor"
}
