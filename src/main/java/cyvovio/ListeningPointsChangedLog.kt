/*
 * Builds a debug line naming a listening-point change event, formatted only when the message
 * function is invoked.
 */
package cyvovio

import app.pelletia.ListeningPoint

internal class ListeningPointsChangedLog(
    private val event: ListeningPoint,
) : () -> String {
    override fun invoke(): String = buildString {
        append("onListeningPointsChanged: event=")
        append(event)
    }
}
