/*
 * Supplies the fixed log text onEmergencyClick each time it is invoked.
 */
package app.channels.ui2

class EmergencyClickLog : () -> String {
	override fun invoke(): String {
		return "onEmergencyClick"
	}
}
