/*
 * Supplies the constant debug text "init" when invoked.
 */
package app.call.callbacks

class InitLogMessage : () -> String {
    override fun invoke(): String {
        return "init"
    }
}
