/*
 * Lazily builds a log line for a note update, including the note text.
 */
package app.beacon9

internal class UpdateNoteLog(private val note: String) : () -> String {
    override fun invoke() = "updateNote: note=$note"
}
