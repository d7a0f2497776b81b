/*
 * Log message reporting both import flags, with the string built only when it is invoked.
 */
package app.beacon.map

internal class ToggleStateLogMessage(
  val importingInProgress: Boolean,
  val importButtonEnabled: Boolean
) : () -> String {
  override fun invoke(): String =
    "toggleUiWithImportingState: importingInProgress=$importingInProgress, importButtonEnabled=$importButtonEnabled"
}
