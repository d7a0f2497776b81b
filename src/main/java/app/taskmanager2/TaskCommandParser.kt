package app.taskmanager2

import org.json.JSONObject

/**
 * Reads the text of a scanned NFC tag or QR code as a task command. A JSON object gives the
 * task's subject, id, note and action; any other text is taken as a task id. Unreadable text
 * throws JSONException or NumberFormatException, which the caller ignores.
 */
class TaskCommandParser : (String) -> TaskCommandParser.Command {

    /** A tag of 0 means the task is addressed by its subject. */
    data class Command(val subject: String?, val tag: Int, val note: String?, val action: String?)

    override fun invoke(text: String): Command {
        val trimmed = text.trim()
        if (!trimmed.startsWith("{")) {
            return Command(null, trimmed.toInt(), null, null)
        }
        val json = JSONObject(trimmed)
        return Command(
            json.optString("subject").ifEmpty { null },
            json.optInt("id", 0),
            json.optString("note").ifEmpty { null },
            json.optString("action").ifEmpty { null }
        )
    }
}
