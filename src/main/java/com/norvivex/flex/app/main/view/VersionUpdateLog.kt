/*
 * Supplies the debug message for the version result; only the update flag is printed, not the
 * version name.
 */
package com.norvivex.flex.app.main.view

internal class VersionUpdateLog(private val result: Pair<Boolean, String>) : () -> String {
  override fun invoke(): String = "checkVersionUpdate getLastVersion update=${result.first}"
}
