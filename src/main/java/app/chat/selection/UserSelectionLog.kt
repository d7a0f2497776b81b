/*
 * Builds the log line for a user selection change, naming the user.
 */
package app.chat.selection

fun userSelectionLog(name: String) = "onUserSelectionChanged: name=$name"
