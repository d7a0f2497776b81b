/*
 * Stateless singleton lambda giving the fixed save-preset click log message.
 */
package app.receivers.select

object SavePresetLogLambda : () -> String {
  override fun invoke(): String {
    return "onSavePresetClick"
  }
}
