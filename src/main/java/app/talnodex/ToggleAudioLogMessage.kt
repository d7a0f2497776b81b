/*
 * Builds the toggleAudio debug line, reading the flag from the presenter's settings store only
 * when invoked.
 */
package app.talnodex

class ToggleAudioLogMessage internal constructor(
    private val controller: RenraRexPresenter
) : () -> String {
    
    override fun invoke(): String {
        return StringBuilder("init toggleAudio ")
            .append(controller.settingsStore.isToggleAudioActive())
            .toString()
    }
}
