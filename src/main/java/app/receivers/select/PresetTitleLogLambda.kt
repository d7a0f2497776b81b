/*
 * Builds the save-preset confirmation log message from both title inputs, only when invoked.
 */
package app.receivers.select

class PresetTitleLogLambda(private val useCustomTitle: Boolean, private val customTitle: String) : () -> String {
  override fun invoke(): String {
    return "onConfirmSavePreset: useCustomTitle=" + this.useCustomTitle + ", customTitle=" + this.customTitle
  }
}
