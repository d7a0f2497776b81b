/*
 * Supplies the debug message stating whether the service was found running.
 */
package com.norvivex.flex.app.main.view

internal class ServiceRunningLog(val running: Boolean) : () -> String {
  override fun invoke(): String = "checkServiceRunning: $running"
}
