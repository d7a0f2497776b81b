/*
 * Builds the log line "updateNote: note=" followed by the note text.
 */
package app.beacon5

class UpdateNoteMessage(
    private val note: String
) : () -> String {
    override fun invoke() = buildString {
        append("updateNote: note=")
        append(note)
    }
}
