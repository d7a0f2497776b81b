/*
 * Reusable error handler that prints any Throwable's stack trace.
 */
package app.audio2

internal object ThrowableTracePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
