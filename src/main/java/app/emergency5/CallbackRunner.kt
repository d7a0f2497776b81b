/*
 * Adapts a no-argument callback to the function type taking one Boolean.
 */
package app.emergency5

internal class CallbackRunner(
    private val callback: () -> Unit,
) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored, so each call runs the callback once.
     */
    override fun invoke(value: Boolean) {
        callback()
    }
}
