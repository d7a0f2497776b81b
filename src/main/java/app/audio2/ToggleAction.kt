/*
 * Ignores its argument and always calls setMicMuted with false.
 */
package app.audio2

class ToggleAction(val manager: AudioController) : (Boolean) -> Unit {
    private val flag = false

    override fun invoke(ignored: Boolean) {
        manager.setMicMuted(flag)
    }
}
