/*
 * Builds the log line for a group selection change, naming the group.
 */
package app.chat.selection

fun groupSelectionLog(name: String) = "onGroupSelectionChanged: name=$name"
