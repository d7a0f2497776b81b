/*
 * Builds "setToggleAudioButton true" or "setToggleAudioButton false" from the flag given at
 * construction.
 */
package app.call.controls

class SetToggleAudioLogMessage(
    private val enabled: Boolean,
) : Function0<Any> {
    override fun invoke(): Any {
        return "setToggleAudioButton " + enabled
    }
}
