/*
 * Lazily builds the save-preset log line from the presetRepository display name.
 */
package app.emergency.userfilter

class SavePresetLogMessage(private val viewModel: UserFilterViewModel) : () -> String {
    override fun invoke(): String {
        return "savePreset uid=${viewModel.presetRepository.displayName()}"
    }
}
