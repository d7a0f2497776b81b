/*
 * Prints a non-null Throwable's stack trace to standard error.
 */
package app.sensor.events

object PrintStackTraceLambda : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        val error = arg as Throwable
        error.printStackTrace()
    }
}
