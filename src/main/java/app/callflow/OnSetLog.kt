/*
 * A log text supplier that returns fixed text when users are set active.
 */
package app.callflow

object OnSetLog : () -> Any {
    override fun invoke(): Any = "OC onSet"
}
