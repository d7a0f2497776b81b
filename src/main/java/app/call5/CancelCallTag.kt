/*
 * Supplies the same constant tag string on every invocation.
 */
package app.call5

private object CancelCallTag : () -> String {
    override fun invoke(): String = "cancelCall"
}
