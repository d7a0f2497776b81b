/*
 * Supplies the fixed debug message "hideError" as a message function.
 */
package com.norvivex.flex.app.main.view

internal object HideErrorLog : () -> String {
  override fun invoke(): String = "hideError"
}
