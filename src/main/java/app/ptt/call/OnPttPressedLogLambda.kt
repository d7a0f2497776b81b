/*
 * Returns the fixed log text "onPttPressed" each time it is invoked.
 */
package app.ptt.call

object OnPttPressedLogLambda : Function0<String> {
    override operator fun invoke() = "onPttPressed"
}
