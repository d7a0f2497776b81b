/*
 * Builds the failure log line from the error's message, which prints as null when the error has
 * none.
 */
package com.norvivex.flex.app.main.view

internal class VersionCheckFailedLog(private val error: Throwable) : () -> String {
  override fun invoke(): String = "checkVersionUpdate getLastVersion failed: ${error.message}"
}
