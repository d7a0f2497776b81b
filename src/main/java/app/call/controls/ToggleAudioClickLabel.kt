/*
 * Returns the fixed string "onToggleAudioClick", typed as Any, on every call.
 */
package app.call.controls

object ToggleAudioClickLabel : Function0<Any> {
    override fun invoke(): Any {
        return "onToggleAudioClick"
    }
}
