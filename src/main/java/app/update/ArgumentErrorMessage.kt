/*
 * Supplies an IllegalArgumentException's message on demand, failing when it is null.
 */
package app.update

internal class ArgumentErrorMessage(
    private val cause: IllegalArgumentException
) : Function0<String> {
    override fun invoke(): String {
        return checkNotNull(cause.message)
    }
}
