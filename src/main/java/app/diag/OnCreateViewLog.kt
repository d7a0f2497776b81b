/*
 * A Function0 that always returns the constant text "onCreateView", for callers that take a lazy
 * String supplier.
 */
package app.diag

object OnCreateViewLog : Function0<String> {
    override fun invoke(): String = "onCreateView"
}
