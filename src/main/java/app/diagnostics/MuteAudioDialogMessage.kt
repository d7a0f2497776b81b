/*
 * Supplies a constant log message, with the same text on every call.
 */
package app.diagnostics

class MuteAudioDialogMessage : Function0<String> {
	
	override fun invoke(): String {
		
		return "muteAudioInput select intent dialog started"
		
	}
	
}
