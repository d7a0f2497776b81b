/*
 * Accepts a nullable Throwable and does nothing with it.
 */
package app.sensor.events

object IgnoreErrorLambda : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        val error = arg as Throwable?
    }
}
