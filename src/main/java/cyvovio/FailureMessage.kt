/*
 * Builds a failure log line of the form "<prefix>: failed with error: ", then hands the builder
 * and throwable to ThrowableFormatter.
 */
package cyvovio

internal class FailureMessage(
    private val prefix: Function0<String>,
    private val error: Throwable,
) : Function0<String> {
    /**
     * The prefix label is evaluated only when this message is invoked.
     */
    override fun invoke(): String {
        val builder = StringBuilder()
            .append(prefix())
            .append(": failed with error: ")
        return com.google.android.material.internal.ThrowableFormatter.format(error, builder)
    }
}
