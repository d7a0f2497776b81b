/*
 * Formats the save-preset confirmation log message from the custom-title flag and title when
 * invoked.
 */
package app.preset

internal class SavePresetLog(
    private val useCustomTitle: Boolean,
    private val customTitle: String
) : () -> Any {

    override fun invoke() = "onConfirmSavePreset: useCustomTitle=${useCustomTitle}, " +
        "customTitle=${customTitle}"
}
