/*
 * Handles the add-note dialog result for one issue: it rejects a blank submission, and otherwise
 * writes the note and sends it.
 */
package ui.spinner

import app.issuedetails.IssueDetailsFragment

internal class AddNoteHandler(private val fragment: IssueDetailsFragment, private val orderId: Int) : (Boolean, String) -> Boolean {
    override fun invoke(submit: Boolean, input: String): Boolean {
        if (submit && input.isBlank()) {
            // Returning false keeps the dialog open. Cancelling (submit false) returns true even
            // when the input is blank.
            return false
        }

        if (submit) {
            val client = fragment.taskManager!!.getTaskClient()
            val orderInterface = client.getIssue(orderId)
            if (orderInterface != null) {
                // The note is prefixed with the current user's name, so input "door fixed" becomes
                // "<name>: door fixed". Nothing is stored or sent if the issue is not found.
                orderInterface.setNotes(fragment.currentUser.name + ": " + input)
                client.sendPendingChanges(orderInterface.id)
            }
        }

        return true
    }
}
