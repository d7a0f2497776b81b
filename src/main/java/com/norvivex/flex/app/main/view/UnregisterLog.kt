/*
 * Supplies a fixed debug message for the observer unregister step of the GUI update.
 */
package com.norvivex.flex.app.main.view

internal object UnregisterLog : () -> String {
  override fun invoke(): String = "updateGui toMainActivity UNREGISTEROBSERVER"
}
