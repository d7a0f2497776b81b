/*
 * Builds "showToggleAudioButton true" or "showToggleAudioButton false" from the flag given at
 * construction.
 */
package app.call.controls

class ShowToggleAudioLogMessage(
    private val visible: Boolean,
) : Function0<Any> {
    override fun invoke(): Any {
        return "showToggleAudioButton " + visible
    }
}
