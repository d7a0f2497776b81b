/*
 * Returns the fixed log text "bindView" each time it is invoked.
 */
package app.ptt.call

object BindViewLogLambda : Function0<String> {
    override fun invoke() = "bindView"
}
