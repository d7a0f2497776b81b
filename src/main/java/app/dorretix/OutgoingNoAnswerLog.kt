/*
 * Supplies the log message used for each unanswered outgoing call.
 */
package app.dorretix

internal object OutgoingNoAnswerLog : () -> String {
	override operator fun invoke() = "init onOutgoingCallNoAnswer"
}
