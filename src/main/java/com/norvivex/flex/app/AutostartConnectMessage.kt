/*
 * Supplies a fixed log text about autostart by config, as a string-returning function object.
 */
package com.norvivex.flex.app

object AutostartConnectMessage : () -> String {
	override fun invoke(): String {
		return "connect autostart by config"
	}
}
