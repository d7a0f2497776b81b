/*
 * Calls controller.updateActions only when the received flag is true; a false flag does nothing.
 */
package app.call2

internal class FlagChangeHandler(
    private val controller: CallController2,
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        if (flag) {
            controller.updateActions()
        }
    }
}
