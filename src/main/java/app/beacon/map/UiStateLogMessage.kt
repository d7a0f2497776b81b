/*
 * Log message embedding the state's string form, built only when invoked.
 */
package app.beacon.map

import app.beacon5.BeldaRixPreDeploymentUiState

internal class UiStateLogMessage(val uiState: BeldaRixPreDeploymentUiState) : () -> String {
  override fun invoke(): String = "subscribeToDataUpdates: uiState=$uiState"
}
