/*
 * Returns the same constant string each time it is invoked.
 */
package app.fragment.callbacks

object FinishKey : () -> String {
    override fun invoke(): String = "finish"
}
