/*
 * Stateless supplier of the fixed log text for a save-preset click.
 */
package app.preset

internal object SavePresetLogAction : () -> Any {
    override fun invoke() = "onSavePresetClick"
}
