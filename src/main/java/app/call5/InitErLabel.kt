/*
 * Supplies the fixed log text "init ER".
 */
package app.call5

internal object InitErLabel : () -> Any? {
    override fun invoke(): Any = "init ER"
}
