/*
 * Supplies the fixed log text onCancelUserSelection each time it is invoked.
 */
package app.channels.ui2

class CancelUserSelectionLog : () -> String {
	override fun invoke(): String {
		return "onCancelUserSelection"
	}
}
