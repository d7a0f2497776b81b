/*
 * A Function0 that always returns the constant text "onCreate", for callers that take a lazy
 * String supplier.
 */
package app.diag

object OnCreateLog : Function0<String> {
    override fun invoke(): String = "onCreate"
}
