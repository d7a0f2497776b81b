/*
 * Casts a pair's second element to Boolean and discards the result.
 */
package app.sensor.events

object IgnoreResultLambda : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        arg as kotlin.Pair<*, *>
        arg.component2() as Boolean
    }
}
