/*
 * Returns the fixed string "onMuteClick", typed as Any, on every call.
 */
package app.call.controls

object MuteClickLabel : Function0<Any> {
    override fun invoke(): Any {
        return "onMuteClick"
    }
}
