/*
 * Zero-argument function that always returns the constant "<=initAll" text.
 */
package app.feature

object InitAllDoneMessage : () -> Any? {
    override fun invoke(): Any {
        return "<=initAll"
    }
}
