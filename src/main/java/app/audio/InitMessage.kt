/*
 * Supplies the fixed string "init" each time it is invoked as a function.
 */
package app.audio

object InitMessage : () -> String {
    override fun invoke() = "init"
}
