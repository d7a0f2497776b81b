package app.device

import app.util.IntentUtils

/**
 * Action name paired with a serialized intent string.
 */
class ActionIntentPair(
    val action: String?,

    val intentAsString: String
) {
    /**
     * Equality uses both fields, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionIntentPair) return false

        if (action != other.action) return false
        if (intentAsString != other.intentAsString) return false

        return true
    }

    override fun hashCode(): Int {
        // A null action hashes as 0 so it can still be compared and used as a key.
        var result = action?.hashCode() ?: 0
        result = 31 * result + intentAsString.hashCode()
        return result
    }

    /**
     * Shows only the action, so two pairs with different intents can print alike; "null" is
     * printed for a missing action.
     */
    override fun toString(): String = action.toString()

    companion object ActionNameFormatter {
        /**
         * Formats the actions of serialized intents for display.
         *
         * POSTCONDITION:
         * - returns formatted string with spaces instead of underscores
         * - every entry is followed by ", "
         */
        fun formatActions(intentActions: String): String {
            // PRECONDITION: intentActions is semicolon-separated list

            val intentStrings = intentActions.split(";").toTypedArray()
            val sb = StringBuilder()

            for (intentString in intentStrings) {
                // Entries that fail to deserialize are skipped without output.
                val intent = IntentUtils.deserializeIntent(intentString)
                // NULLABILITY: intent может быть null

                if (intent != null) {
                    // An intent that deserializes with a null action throws here.
                    val actionParts = intent.action!!.split(".")
                    // keep the last two segments of the action
                    val last2 = actionParts.takeLast(2)
                    // For example "android.intent.action.MEDIA_BUTTON" becomes "action MEDIA
                    // BUTTON".
                    val processed = last2.joinToString(" ").replace("_", " ")

                    sb.append(processed).append(", ")
                }
            }

            // The trailing ", " is kept; empty input gives an empty string.
            return sb.toString()
        }
    }
}
